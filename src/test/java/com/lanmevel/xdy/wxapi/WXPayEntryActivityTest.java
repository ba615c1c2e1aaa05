/*
 * Tests how WXPayEntryActivity reports WeChat's payment reply. setUp saves user 10001 as the
 * signed-in account and sets the channel name to "50", the amount the success text shows. It also
 * adds an UNPAID order P1 to the server state and stores P1 as the WeChat order id. Each test
 * launches the activity with a reply from answer, then checks the title, the description and,
 * where it matters, the order's status on the server.
 */
package com.lanmevel.xdy.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;

import backend.PayHandlers;
import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private Context app;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        Account account = new Account();
        account.setUserId("10001");
        Utility.saveAccount(app, account);
        // as RechargeMoneyActivity leaves it: the amount, and the order id of the prepay order
        ((XNApplication) app).setChannelName("50");
        JSONObject order = new JSONObject();
        order.put("orderId", "P1");
        order.put("userId", "10001");
        order.put("coins", 55);
        order.put("status", "UNPAID");
        StubServer.state().payOrders.add(order);
        Utility.saveWxOrderId(app, "P1");
    }

    /** The Intent WeChat sends back after a payment (type 5). */
    private Intent answer(int errCode) {
        // The tests use errCode 0 for paid, -2 for cancelled and -5 for an error; each gives its
        // own title and description.
        return new Intent(app, WXPayEntryActivity.class).putExtra("type", 5).putExtra("errCode", errCode);
    }

    private String title(WXPayEntryActivity activity) {
        return activity.titleBar.getCenterTextView().getText().toString();
    }

    @Test
    public void paidShowsStoredAmount() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, answer(0)).setup().get();
        assertEquals("成功充值", title(activity));
        assertEquals("已成功充值50元", activity.descView.getText().toString());
        // A paid reply only changes the screen; P1 is expected to stay UNPAID on the server.
        assertEquals("UNPAID", PayHandlers.order(StubServer.state(), "P1").getString("status"));
    }

    @Test
    public void cancelledCancelsStoredOrder() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, answer(-2)).setup().get();
        assertEquals("用户取消", title(activity));
        assertEquals("您已取消充值", activity.descView.getText().toString());
        // The order is cancelled on the server some time after the screen shows, so the test waits
        // for CANCELLED; the account's money is then expected to read 100.
        TestSupport.waitFor(() -> "CANCELLED".equals(PayHandlers.order(StubServer.state(), "P1").getString("status")));
        assertEquals(100, StubServer.state().accountById("10001").money);
    }

    @Test
    public void errorThenNextAnswerThroughNewIntent() {
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class, answer(-5)).setup();
        WXPayEntryActivity activity = controller.get();
        assertEquals("系统出错", title(activity));
        assertEquals("充值出现问题，请重试", activity.descView.getText().toString());
        // newIntent delivers a second reply to the same activity instance, which must replace the
        // error text with the paid text.
        controller.newIntent(answer(0));
        assertEquals("已成功充值50元", activity.descView.getText().toString());
    }
}
