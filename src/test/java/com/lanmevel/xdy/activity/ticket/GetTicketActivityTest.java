/*
 * Tests the coupon-claiming screen against the coupon list in StubServer's state. status() scans
 * the state's coupons JSON array for an id and returns that coupon's status, and getButton reads a
 * row's action button through its view holder. One test claims a single coupon and then uses it.
 * The other claims all coupons from the title bar, then checks that a second attempt finds nothing
 * and shows no success dialog.
 */
package com.lanmevel.xdy.activity.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.OneKeyGetSuccessDialog;

import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetTicketActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        Account account = new Account();
        account.setUserId("10001");
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    /**
     * The scan keeps the last coupon whose id matches; an id that is not in the list leaves c
     * null, so the getString call throws and the test fails.
     */
    static String status(String couponId) {
        JSONObject c = null;
        for (int i = 0; i < StubServer.state().coupons.size(); i++) {
            if (couponId.equals(StubServer.state().coupons.getJSONObject(i).getString("id"))) {
                c = StubServer.state().coupons.getJSONObject(i);
            }
        }
        return c.getString("status");
    }

    private static TextView getButton(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // callers use it only after the list holds its three items.
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_get_coupon);
    }

    @Test
    public void receiveOneThenUseIt() {
        final GetTicketActivity activity = Robolectric.buildActivity(GetTicketActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("立即领取", getButton(activity.recyclerView, 0).getText().toString());

        // Clicking the claim button on row 0 claims C1001. After the success toast the server
        // marks it RECEIVED and the same button turns into the use button, which opens
        // RechargeMoneyActivity.
        getButton(activity.recyclerView, 0).performClick();
        TestSupport.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("RECEIVED", status("C1001"));
        assertEquals("立即使用", getButton(activity.recyclerView, 0).getText().toString());
        getButton(activity.recyclerView, 0).performClick();
        assertEquals(RechargeMoneyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receiveAllEmptiesTheReceivableList() {
        final GetTicketActivity activity = Robolectric.buildActivity(GetTicketActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.recyclerView.getAdapter().getItemCount() == 3);
        // The title bar's right text claims every receivable coupon at once and shows
        // OneKeyGetSuccessDialog when it finishes.
        activity.titleBar.getRightTextView().performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OneKeyGetSuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("立即使用", getButton(activity.recyclerView, 1).getText().toString());
        assertEquals("RECEIVED", status("C1001"));
        assertEquals("RECEIVED", status("C1002"));
        // Only C1001 and C1002 change state, while C2001 is still RECEIVABLE after claim-all.
        assertEquals("RECEIVABLE", status("C2001"));

        // Clearing the latest-dialog record stops the instanceof check below from seeing the first
        // success dialog.
        ShadowDialog.reset();
        activity.titleBar.getRightTextView().performClick();
        // With nothing left to claim, the second attempt ends in the empty toast instead of the
        // dialog.
        TestSupport.waitFor(() -> "暂无可领取的优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof OneKeyGetSuccessDialog);
    }
}
