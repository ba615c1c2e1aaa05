/*
 * Robolectric tests of the grab (抢单) flow on the main screen's order list, run against the stub
 * server as different users. startMain binds the location service, starts the main screen and
 * waits until six order rows load. grabRow clicks a row's grab button and returns the confirm
 * dialog, and confirm clicks through it and waits for the refusal dialog. Assertions check both
 * the screen and the stub server's state afterwards.
 */
package com.lanmevel.xdy.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.mycenter.CertificationActivity;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.view.dialog.CustomDialog;
import com.lanmevel.xdy.view.dialog.CustomOneDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.State;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeAdapterTest {

    private XDYNewMainActivity main;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    private void startMain() {
        TestSupport.bindLocationService();
        main = Robolectric.buildActivity(XDYNewMainActivity.class).setup().get();
        // Six rows means the list's first load from the server has arrived.
        TestSupport.waitFor(() -> rows() == 6);
    }

    private int rows() {
        // The adapter's last item is a footer, so it is left out of the count.
        return list().getAdapter().getItemCount() - 1;
    }

    private RecyclerView list() {
        return ((PullLoadMoreRecyclerView) main.findViewById(R.id.rv_list)).getRecyclerView();
    }

    /** Clicks the row's 抢单 button; returns the confirm dialog shown. */
    private Dialog grabRow(int position) {
        // Idling the main looper lets posted work such as layout run, so the row's view holder
        // exists; otherwise the next line gets null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_rob_order).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Confirms the grab and waits for the result dialog (or the list change). */
    private Dialog confirm(Dialog confirmDialog) {
        confirmDialog.findViewById(R.id.tv_do).performClick();
        // The wait ends only when a different dialog of one of the two custom types has replaced
        // the confirm dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != confirmDialog
                && (ShadowDialog.getLatestDialog() instanceof CustomDialog || ShadowDialog.getLatestDialog() instanceof CustomOneDialog));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void grabFromRowTakesTheOrder() {
        TestSupport.login("10001"); // certified, 100 coins
        startMain();
        Dialog ask = grabRow(0); // 周*, L1004, 30 coins
        // The 30 in the prompt is the first row's cost.
        assertEquals("抢入该单将消耗您30个抢单币,确认抢单?", text(ask, R.id.tv_content));
        ask.findViewById(R.id.tv_do).performClick();
        // A successful grab removes the row, taking the count from 6 to 5.
        TestSupport.waitFor(() -> rows() == 5);
        assertEquals("恭喜你,抢单成功!", ShadowToast.getTextOfLatestToast());
        State st = StubServer.state();
        assertEquals("10001", st.order("L1004").ownerUserId);
        // The balance is 100 − 30 = 70.
        assertEquals(70, st.accountById("10001").money);
    }

    @Test
    public void grabRefusalsRouteToCertificationRechargeOrNotice() {
        // No one is logged in, so grabbing sends the user to the login page with no dialog.
        startMain();
        grabRow(0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login("10003"); // not certified
        Dialog refusal = confirm(grabRow(0));
        assertEquals("去认证", text(refusal, R.id.tv_do));
        refusal.findViewById(R.id.tv_do).performClick();
        Intent cert = shadowOf(main).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), cert.getComponent().getClassName());
        // The refusal passes "GO" as certStatus to the certification page.
        assertEquals("GO", cert.getStringExtra("certStatus"));

        TestSupport.login("10002"); // 5 coins
        refusal = confirm(grabRow(0));
        assertEquals("去充值", text(refusal, R.id.tv_do));
        refusal.findViewById(R.id.tv_do).performClick();
        assertEquals(RechargeMoneyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The refused grab cost nothing, so the 5 coins remain.
        assertEquals(5, StubServer.state().accountById("10002").money);

        // taken meanwhile by someone else: one-button notice, the row goes
        synchronized (StubServer.state()) {
            StubServer.state().order("L1004").ownerUserId = "10001";
        }
        refusal = confirm(grabRow(0));
        // The one-button notice has no cancel view.
        assertNull(refusal.findViewById(R.id.tv_cancel));
        // The list drops the taken row, from 6 to 5, before the notice is dismissed.
        assertEquals(5, rows());
        refusal.findViewById(R.id.tv_do).performClick();
        assertFalse(refusal.isShowing());
        // Dismissing the notice starts no page.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
