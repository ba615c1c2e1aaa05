/*
 * Tests WeChat sign-in in Robolectric. A LoginActivity starts an auth request through
 * WXEntryActivity.startWeChatLogin, and the test reads that request back from WXAPIFactory's sent
 * requests. It then replays WeChat's reply as an Intent that launches WXEntryActivity. The helpers
 * must run in that order, because answer has to echo the state that startWeChatLogin returned.
 * setUp and tearDown reset WXAPIFactory and the static waitingForAuth flag so that neither carries
 * into the next test.
 */
package com.lanmevel.xdy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.StubServer;

import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.login.BindPhoneActivity;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.utils.Utility;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * The screen that starts each sign-in; a bound account is expected to close it with RESULT_OK.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        WXAPIFactory.reset();
        WXEntryActivity.waitingForAuth = false;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        WXAPIFactory.reset();
        WXEntryActivity.waitingForAuth = false;
    }

    /** Starts the WeChat login from the login screen; returns the state of the request sent to WeChat. */
    private String startWeChatLogin() {
        // Without this, startWeChatLogin sends nothing and only shows a toast, as the second test
        // checks.
        WXAPIFactory.setWXAppInstalled(true);
        WXEntryActivity.startWeChatLogin(login);
        List<BaseReq> sent = WXAPIFactory.getSentRequests();
        // The newest request is the one just sent; the list is cleared only by WXAPIFactory.reset.
        SendAuth.Req req = (SendAuth.Req) sent.get(sent.size() - 1);
        assertEquals("snsapi_userinfo", req.scope);
        return req.state;
    }

    /** WeChat answers: a granted sign-in with its code and the request's state. */
    private WXEntryActivity answer(String code, String state) {
        // These extras form a granted SendAuth reply: errCode 0, the SendAuth type, the code and
        // the echoed state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("errCode", 0).putExtra("type", SendAuth.TYPE)
                .putExtra("code", code).putExtra("state", state);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void boundWeChatLogsIn() {
        final WXEntryActivity entry = answer("wx-code-wang", startWeChatLogin());
        // The account is read only once entry is finishing, which the test waits for rather than
        // expecting at once.
        TestSupport.waitFor(entry::isFinishing);
        assertEquals("10001", Utility.getAccount(entry).getUserId());
        assertEquals("王经理", Utility.getAccount(entry).getNickname());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void unboundWeChatOpensBindPhoneAndForeignAnswersAreDropped() {
        // Here WeChat is not marked installed, so a toast is expected and no request is recorded.
        WXEntryActivity.startWeChatLogin(login);
        assertEquals("请确认您的微信APP已安装", ShadowToast.getTextOfLatestToast());
        assertTrue(WXAPIFactory.getSentRequests().isEmpty());

        String state = startWeChatLogin();
        // The "not-" prefix makes a state that can never match the sent one, so this reply must
        // finish at once and start no screen.
        WXEntryActivity foreign = answer("wx-new", "not-" + state);
        assertTrue(foreign.isFinishing());
        assertNull(shadowOf(foreign).getNextStartedActivity());

        // Code "wx-new" is expected to have no bound account, so the reply opens BindPhoneActivity
        // with unionId "union-wx-new" and saves no account.
        final WXEntryActivity entry = answer("wx-new", state);
        TestSupport.waitFor(entry::isFinishing);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("union-wx-new", next.getStringExtra("unionId"));
        assertNull(Utility.getAccount(entry));
    }
}
