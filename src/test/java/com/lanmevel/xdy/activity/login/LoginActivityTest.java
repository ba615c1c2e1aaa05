/*
 * Tests the login screen against the stub backend. The logIn helper is shared with the recovery
 * and register tests, and it only taps submit without waiting. A successful login saves the
 * account locally, reports isLoggedIn, finishes with RESULT_OK, and sets the push alias to the
 * user id with an "Android" tag. The screen's links to password recovery and registration are
 * checked through the intents they start.
 */
package com.lanmevel.xdy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import backend.StubServer;
import cn.jpush.android.api.JPushInterface;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    /** Starts the login screen, types phone and password and taps 登录. */
    static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etMobile.setText(phone);
        login.etSecret.setText(password);
        login.findViewById(R.id.tv_sub).performClick();
        return login;
    }

    @Test
    public void logsInSavesAccountSetsAliasAndReturnsOk() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each getNextStartedActivity call takes the next started intent off Robolectric's queue,
        // so each link is checked right after its own click.
        login.findViewById(R.id.tv_forget).performClick();
        assertEquals(FindPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.ll_to_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        final LoginActivity done = logIn("13800000001", "123456");
        TestSupport.waitFor(done::isFinishing);
        Account account = Utility.getAccount(done);
        assertEquals("10001", account.getUserId());
        assertEquals("13800000001", account.getMobile());
        assertEquals("王经理", account.getNickname());
        assertTrue(done.isLoggedIn());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        // The push alias equals the user id, and the tags include "Android".
        assertEquals("10001", JPushInterface.getLastAlias());
        assertTrue(JPushInterface.getLastTags().contains("Android"));
    }

    @Test
    public void refusesEmptyFieldsAndWrongPassword() {
        // Empty phone and empty password are refused locally with synchronous toasts. Only the
        // wrong-password case reaches the server, and it leaves no saved account (getAccount
        // returns null).
        LoginActivity login = logIn("", "123456");
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        login = logIn("13800000001", "");
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());

        login = logIn("13800000001", "wrong-pass");
        TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(Utility.getAccount(login));
    }
}
