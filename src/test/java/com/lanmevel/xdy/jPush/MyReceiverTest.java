/*
 * Tests the push receiver by sending it JPush-shaped broadcasts whose extras carry a JSON payload,
 * then reading which activity was started and with which extras. The payload's "type" picks the
 * route: ORDER_PUSH starts OrderDetailActivity with the order's id and money, and URL_PUSH starts
 * WebViewActivity with the page address. A registration broadcast, or a payload with no type,
 * starts nothing. For an order push, the starter depends on BaseApplication's activity list: the
 * top activity when there is one, otherwise the application, which starts SplashActivity as a new
 * task.
 */
package com.lanmevel.xdy.jPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.SplashActivity;
import com.lanmevel.xdy.activity.order.OrderDetailActivity;
import com.lanmevel.xdy.activity.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /**
     * Robolectric's application: its package name addresses every broadcast, and its shadow
     * records activities started when no activity is available.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Called before each test; the URL test builds its page address from this object's
        // baseUrl().
        TestSupport.server();
    }

    /** JPush's broadcast as it sends it: action, the app's package as category, the extras. */
    private void push(String action, String param) {
        // setPackage limits delivery to receivers in this app's package; the category copies the
        // shape of the broadcast JPush sends.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        // Included only because real broadcasts carry a notification id; no test asserts on its
        // value.
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        // With a null param the broadcast carries no extras JSON at all; every call in this file
        // passes one.
        if (param != null) {
            JSONObject extra = new JSONObject();
            // The payload goes in as a string value, so the receiver sees JSON inside JSON, e.g.
            // {"param":"{\"type\":\"URL_PUSH\",\"data\":\"...\"}"}.
            extra.put("param", param);
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra.toJSONString());
        }
        app.sendBroadcast(intent);
        // The condition holds at once, so the call returns on its first check; the tests read
        // started activities right after this, relying on the broadcast having been handled by
        // then.
        TestSupport.waitFor(() -> true);
    }

    /** ORDER_PUSH opens the order on the top screen; with no screen left it restarts the splash. */
    @Test
    public void orderPushOpensOrderDetailOnTopActivity() {
        // setup() takes the splash screen through create, start and resume; the next line checks
        // it is registered as BaseApplication's top activity.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity top = controller.get();
        assertEquals(top, BaseApplication.getTopActivity());
        // The assertions below map data.id to the "loanOrderId" extra and data.money to
        // "robMoney".
        String order = "{\"type\":\"ORDER_PUSH\",\"data\":{\"id\":\"L1001\",\"money\":\"20\"}}";

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, order);
        // Read from the top activity's shadow, which shows the receiver started the order screen
        // from that activity and not from the application.
        Intent opened = shadowOf(top).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("L1001", opened.getStringExtra("loanOrderId"));
        assertEquals("20", opened.getStringExtra("robMoney"));

        // Destroying the only screen empties BaseApplication.activities, so the second identical
        // push takes the no-screen path.
        controller.pause().stop().destroy();
        assertTrue(BaseApplication.activities.isEmpty());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, order);
        // This time the started intent is recorded on the application's shadow, not on an
        // activity.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // test checks that bit.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** URL_PUSH opens the web page; the registration id and a payload without type open nothing. */
    @Test
    public void urlPushOpensWebPage() {
        // Sent without the app's category, through sendBroadcast directly rather than push().
        Intent registration = new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName());
        app.sendBroadcast(registration.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1"));
        // The payload has data but no "type" field.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"data\":\"x\"}");
        // Null means neither the registration broadcast nor the typeless push started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The page address is built from the stub server's base URL and must reach WebViewActivity
        // unchanged as the "url" extra.
        String page = TestSupport.server().baseUrl() + "page/help.html";
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"URL_PUSH\",\"data\":\"" + page + "\"}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra("url"));
    }
}
