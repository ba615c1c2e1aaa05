package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import backend.PayHandlers;
import backend.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeMoneyActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        WXAPIFactory.reset();
    }

    @After
    public void tearDown() {
        WXAPIFactory.reset();
    }

    /** Logs the user in and opens the recharge screen as MineFragment does; waits for the options. */
    static RechargeMoneyActivity open(String userId) {
        Account account = new Account();
        account.setUserId(userId);
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
        final RechargeMoneyActivity activity = Robolectric.buildActivity(RechargeMoneyActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.rvMoney.getChildCount() == 6);
        return activity;
    }

    @Test
    public void rechargeSendsWeChatPayRequestForNewOrder() {
        WXAPIFactory.setWXAppInstalled(true);
        RechargeMoneyActivity activity = open("10001");
        // "100" matches the stub account's money, which the test checks is unchanged at the end.
        assertEquals("100", activity.tvMoney.getText().toString());
        // Picks the third amount option (index 2), whose order the server then records with
        // totalFee "100".
        activity.rvMoney.getChildAt(2).performClick();
        activity.findViewById(R.id.tv_sub).performClick();
        TestSupport.waitFor(() -> !WXAPIFactory.getSentRequests().isEmpty());

        PayReq req = (PayReq) WXAPIFactory.getSentRequests().get(0);
        // Looks up the server-side order by the order id the activity saved locally, which links
        // the pay request to the stored order.
        JSONObject order = PayHandlers.order(StubServer.state(), Utility.getWxOrderId(activity));
        assertEquals("100", order.getString("totalFee"));
        assertEquals("UNPAID", order.getString("status"));
        assertEquals(order.getString("prepayid"), req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals(Utility.getWxAppId(activity), req.appId);
        assertEquals("100", ((com.lanmevel.xdy.XNApplication) activity.getApplication()).initDisplayMetrics());
        // The balance stays 100 because the new order is still UNPAID; sending the pay request
        // does not credit the account.
        assertEquals(100, StubServer.state().accountById("10001").money);
    }

    @Test
    public void uncertifiedAccountIsSentToCertification() {
        WXAPIFactory.setWXAppInstalled(true);
        // User 10003 is not certified, so submit shows a dialog instead of creating an order.
        RechargeMoneyActivity activity = open("10003");
        activity.rvMoney.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_sub).performClick();
        Dialog dialog = TestSupport.shownDialog(R.id.tv_do);
        TextView go = dialog.findViewById(R.id.tv_do);
        assertEquals("去认证", go.getText().toString());
        go.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GO", next.getStringExtra("certStatus"));
        assertTrue(WXAPIFactory.getSentRequests().isEmpty());
        // No WeChat request and no pay order: the certification check stops the flow before any
        // order is placed.
        assertTrue(StubServer.state().payOrders.isEmpty());
    }

    @Test
    public void noAmountOrNoWeChatSendsNothing() {
        // WeChat is not marked installed here, so after the reset in setUp it counts as absent.
        RechargeMoneyActivity activity = open("10001");
        // Submit with no option selected is refused locally with a toast, and no order reaches the
        // server.
        activity.findViewById(R.id.tv_sub).performClick();
        assertEquals("请先选择充值金额", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.state().payOrders.isEmpty());

        // Flushes the first toast's pending work before the second attempt, so the later toast
        // check is not matched by a stale value.
        shadowOf(Looper.getMainLooper()).idle();
        activity.rvMoney.getChildAt(1).performClick();
        activity.findViewById(R.id.tv_sub).performClick();
        TestSupport.waitFor(() -> "请先安装微信app".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(WXAPIFactory.getSentRequests().isEmpty());
    }
}
