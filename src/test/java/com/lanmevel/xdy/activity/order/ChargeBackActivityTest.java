/*
 * Drives the refund list screen under Robolectric against StubServer. setUp starts the server and
 * resets its state, and the test saves a logged-in account before building the activity. It then
 * waits for the list to load, forces a layout so the row views exist, and clicks the first row.
 * tearDown dismisses the application's shared dialog so one test's dialog does not carry into the
 * next.
 */
package com.lanmevel.xdy.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChargeBackActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    @After
    public void tearDown() {
        ((XNApplication) RuntimeEnvironment.getApplication()).dismissDialog();
    }

    @Test
    public void listsMyRefundsAndOpensOne() {
        Account account = new Account();
        account.setUserId("10001");
        // The account is saved before buildActivity so the user id is already stored when setup()
        // starts the screen and it requests that user's refunds.
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
        ChargeBackActivity screen = Robolectric.buildActivity(ChargeBackActivity.class).setup().get();
        RecyclerView list = ((PullLoadMoreRecyclerView) screen.findViewById(R.id.rv_list)).getRecyclerView();
        // In the reset state this user has three refunds; the wait also keeps the row checks below
        // from racing the asynchronous load.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A RecyclerView only creates and binds view holders during a layout pass, so without this
        // measure and layout findViewHolderForAdapterPosition returns null; 4000 px of exact
        // height lets all three rows fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("刘洋", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("退单失败", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        // The row click starts ChargeBackDetailActivity with the refund's id in the "id" extra,
        // which is the same extra that ChargeBackDetailActivityTest.open() supplies.
        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChargeBackDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("F3001", detail.getStringExtra("id"));
    }
}
