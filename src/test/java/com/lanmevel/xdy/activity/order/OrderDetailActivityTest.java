/*
 * Tests the order detail screen as it is opened from the order pool and from the user's own
 * orders. openPoolRow builds the intent that the pool list sends (row position, order id, empty
 * relation id and a coin price) and waits until the bottom bar has children, which marks the
 * detail as loaded. The grab tests log in a user and confirm through the dialog. They then check
 * either the result returned on finishing or the recharge dialog that keeps the screen open. The
 * own-order test covers the refund and remark flows and the result that Back returns.
 */
package com.lanmevel.xdy.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.view.dialog.CustomDialog;
import com.lanmevel.xdy.view.dialog.CustomOneDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    /** Started as RobOrdersFragment starts it for a pool row. */
    private OrderDetailActivity openPoolRow(int position, String orderId, String robMoney) {
        // An empty officerOrderRelationId together with a robMoney extra is the pool form of the
        // intent; the assertions below show the grab row visible and the mobile number hidden in
        // that case.
        Intent intent = new Intent().putExtra("position", position).putExtra("loanOrderId", orderId)
                .putExtra("officerOrderRelationId", "").putExtra("robMoney", robMoney);
        // Gives the intent an explicit component in the app's package, like the one the pool list
        // starts.
        intent.setClassName("com.lanmevel.xdy", OrderDetailActivity.class.getName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The bottom bar is filled only after the detail response is bound, so any children there
        // mean the data fields below are ready.
        TestSupport.waitFor(() -> ((LinearLayout) detail.findViewById(R.id.ll_bottom)).getChildCount() > 0);
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void poolOrderDetailAndGrab() {
        TestSupport.login("10001");
        OrderDetailActivity detail = openPoolRow(2, "L1002", "30");
        // In pool mode the name is masked and the amount and term are formatted; the cost line is
        // built from the robMoney extra, 30 here.
        assertEquals("钱**", text(detail, R.id.tv_name));
        assertEquals("20万", text(detail, R.id.tv_money));
        assertEquals("24个月", text(detail, R.id.tv_time));
        assertEquals("消耗30币", text(detail, R.id.tv_pay_much));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_rob_order).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_mobile).getVisibility());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_bottom)).getChildCount());

        // The grab row opens a confirmation dialog that quotes the price from robMoney; its tv_do
        // sends the grab.
        detail.findViewById(R.id.rl_rob_order).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("抢入该单将消耗您30个抢单币,确认抢单?", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_do).performClick();
        TestSupport.waitFor(detail::isFinishing);
        assertEquals("恭喜你,抢单成功!", ShadowToast.getTextOfLatestToast());
        // On success the screen finishes with result code 2002 and echoes position 2, so the
        // caller can update that row; the server then records 10001 as the order's owner.
        assertEquals(2002, shadowOf(detail).getResultCode());
        assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("position", -1));
        assertEquals("10001", StubServer.state().order("L1002").ownerUserId);
    }

    @Test
    public void grabRefusedOnDetailStaysOpen() {
        TestSupport.login("10002"); // 5 coins
        // This order costs 30 coins, more than the 5 this user holds, so the grab is refused.
        OrderDetailActivity detail = openPoolRow(0, "L1004", "30");
        detail.findViewById(R.id.rl_rob_order).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_do).performClick();
        // The confirmation dialog is excluded so the wait cannot end on it; it ends only when a
        // newer CustomDialog, the recharge prompt, is showing.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertEquals("去充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_do)).getText().toString());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void myOrderDetailRemarkAndResultForMyOrders() {
        TestSupport.login("10001");
        String relation = StubServer.state().order("L0901").officerOrderRelationId;
        // The refund count is set on the server's order before the screen loads it; the screen
        // then passes "3" as the refundCount extra to ApplyChargeBack.
        StubServer.state().order("L0901").refundCount = 1;
        // started as MyOrderFragment starts it: no robMoney
        Intent intent = new Intent().putExtra("position", 0).putExtra("loanOrderId", "L0901")
                .putExtra("officerOrderRelationId", relation);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // This order belongs to the user, so the name appears unmasked; waiting for it confirms
        // the detail has loaded.
        TestSupport.waitFor(() -> "陈静".equals(text(detail, R.id.tv_name)));
        assertEquals("13911110901", text(detail, R.id.tv_mobile));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_rob_order).getVisibility());

        // For the user's own orders the title bar's right text offers to apply for a refund and
        // opens ApplyChargeBack with the order id.
        assertEquals("申请退单", detail.titleBar.getRightTextView().getText().toString());
        detail.titleBar.getRightTextView().performClick();
        Intent refund = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyChargeBack.class.getName(), refund.getComponent().getClassName());
        assertEquals("L0901", refund.getStringExtra("orderId"));
        assertEquals("3", refund.getStringExtra("refundCount")); // refund chances left this month

        detail.findViewById(R.id.rl_remark).performClick();
        ShadowActivity.IntentForResult remarks = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AddRemarksActivity.class.getName(), remarks.intent.getComponent().getClassName());
        assertEquals(relation, remarks.intent.getStringExtra("officerOrderRelationId"));
        // Simulates AddRemarksActivity returning code1001 with a remark; the screen keeps the
        // remark so that Back can return it.
        shadowOf(detail).receiveResult(remarks.intent, SystemParams.code1001, new Intent().putExtra("remark", "明天回电"));

        // Back finishes the screen, and the result carries code1001, the remark and the row
        // position 0 it was opened with.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
        // MyOrderFragment takes requestCode code1000 with resultCode code1001
        assertEquals(SystemParams.code1001, shadowOf(detail).getResultCode());
        assertEquals("明天回电", shadowOf(detail).getResultIntent().getStringExtra("remark"));
        assertEquals(0, shadowOf(detail).getResultIntent().getIntExtra("position", -1));
    }
}
