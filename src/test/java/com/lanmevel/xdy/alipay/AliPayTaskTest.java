/*
 * Robolectric tests of AliPayTask run from the recharge screen. setUp saves user 10001 and puts an
 * UNPAID pay order P7 for that user in the stub server. It also stores P7 as the saved order id,
 * then starts RechargeMoneyActivity as the host. pay() sets the result PayTask will report, runs
 * the payment, waits for the page started for request 4002, and builds that page from its intent.
 * The checks cover both the page's text and P7's status on the server.
 */
package com.lanmevel.xdy.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.activity.order.PaySuccessStatus;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;

import backend.PayHandlers;
import backend.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AliPayTaskTest {

    private RechargeMoneyActivity host;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        Account account = new Account();
        account.setUserId("10001");
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
        JSONObject order = new JSONObject();
        order.put("orderId", "P7");
        order.put("userId", "10001");
        order.put("status", "UNPAID");
        StubServer.state().payOrders.add(order);
        // The saved order id matches the P7 order put in the stub state above.
        Utility.saveWxOrderId(RuntimeEnvironment.getApplication(), "P7");
        host = Robolectric.buildActivity(RechargeMoneyActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The queued PayTask result is cleared so one test's outcome is not reported in another.
        PayTask.setNextResult(null);
    }

    /** Pays through AliPayTask and opens the result page it starts (request 4002). */
    private PaySuccessStatus pay(String resultStatus) {
        // A null status queues nothing; the first test shows this is reported as a user cancel.
        if (resultStatus != null) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", resultStatus);
            PayTask.setNextResult(result);
        }
        new AliPayTask(host, "app_id=1&biz_content=x", "50").pay();
        // The task reports back asynchronously, so the test waits for the started page.
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(4002, started.requestCode);
        // Robolectric only records the start, so the result page is built here from the recorded
        // intent.
        return Robolectric.buildActivity(PaySuccessStatus.class, started.intent).setup().get();
    }

    private String status(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void cancelledByDefaultCancelsStoredOrder() {
        PaySuccessStatus page = pay(null);
        assertEquals("用户取消", status(page));
        // Cancellation reaches the server asynchronously, so the test waits for P7 to turn
        // CANCELLED.
        TestSupport.waitFor(() -> "CANCELLED".equals(PayHandlers.order(StubServer.state(), "P7").getString("status")));
    }

    @Test
    public void paidAndFailedResults() {
        PaySuccessStatus page = pay("9000");
        // Status "9000" is shown as a success, using the task's amount "50".
        assertEquals("已成功充值50元", ((TextView) page.findViewById(R.id.tv_desc)).getText().toString());
        page.findViewById(R.id.tv_back).performClick();
        assertTrue(page.isFinishing());
        // On success, going back finishes the page with result 4001.
        assertEquals(4001, shadowOf(page).getResultCode());

        page = pay("4000");
        // Status "4000" shows a toast and the error status on the page.
        assertEquals("系统异常", ShadowToast.getTextOfLatestToast());
        assertEquals("系统出错", status(page));
        page.findViewById(R.id.tv_back).performClick();
        // A failure does not return 4001.
        assertFalse(shadowOf(page).getResultCode() == 4001);
        // Unlike a cancel, a failure leaves P7 UNPAID.
        assertEquals("UNPAID", PayHandlers.order(StubServer.state(), "P7").getString("status"));
    }
}
