/*
 * Tests the screen listing the user's coupons, opened with no extras as other screens open it. It
 * waits for three rows and reads each coupon's limit text. It then follows the third row's history
 * link into HistoryTicketActivity, built from the captured intent, and opens the explanation
 * dialog from the same row. text() scrolls to a row and waits for its holder, so rows outside the
 * visible area can still be read.
 */
package com.lanmevel.xdy.activity.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.CouponExplainDialog;

import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class myTicketActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        Account account = new Account();
        account.setUserId("10001");
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    private static TextView text(RecyclerView list, int position, int id) {
        // scrollToPosition only requests a scroll; the holder exists once a layout pass has run,
        // which is why the wait follows.
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void myCouponsLeadToHistoryAndExplanation() {
        // opened as the JS bridge, the messages and home open it: no extras
        final myTicketActivity mine = Robolectric.buildActivity(myTicketActivity.class).setup().get();
        final RecyclerView list = mine.recyclerView.getRecyclerView();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("充值满200元可用", text(list, 0, R.id.tv_ticket_limit).getText().toString());
        assertEquals("无门槛", text(list, 1, R.id.tv_ticket_limit).getText().toString());

        // Row 2 carries both the history link and the explanation link.
        text(list, 2, R.id.tv_history_coupon).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(HistoryTicketActivity.class.getName(), next.getComponent().getClassName());
        // The history screen is built from the intent the first screen started, so any extras that
        // screen set reach it as they would in the app.
        final HistoryTicketActivity history = Robolectric.buildActivity(HistoryTicketActivity.class, next).setup().get();
        final RecyclerView used = history.recyclerView.getRecyclerView();
        TestSupport.waitFor(() -> used.getAdapter().getItemCount() == 3);
        assertEquals("已使用", text(used, 0, R.id.tv_ticket_status).getText().toString());
        assertEquals("已过期", text(used, 1, R.id.tv_ticket_status).getText().toString());

        // The explanation link is on the first list, not the history list; it opens
        // CouponExplainDialog.
        text(list, 2, R.id.tv_coupon_explain).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponExplainDialog);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("优惠券说明", title.getText().toString());
    }
}
