/*
 * Covers registration against the stub. requestCode opens RegisterActivity, asks for a REGISTER
 * code and waits for a given toast. The success test reads the logged code, fills password and
 * invitation code, ticks the agreement and submits. It then checks the stored account, lets the
 * resend countdown run out on the main looper's fake clock, and logs in with the new password. The
 * refusal test walks through the local checks in their order (code, password, agreement) before
 * the server rejects a wrong code.
 */
package com.lanmevel.xdy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.State;
import backend.StubServer;

import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.web.BaseWebViewActivity;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * A phone with no seeded account, so a successful registration creates it.
     */
    private static final String PHONE = "13900000009";

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    /** Starts the register screen, types the phone and taps 获取验证码 until the server answered. */
    private RegisterActivity requestCode(String phone, String answer) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.etPhoneNumber.setText(phone);
        register.tvGetCode.performClick();
        TestSupport.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        return register;
    }

    @Test
    public void registersWithLoggedCodeThenLogsIn() {
        final RegisterActivity register = requestCode(PHONE, "发送成功");
        assertFalse(register.tvGetCode.isEnabled());
        // While the countdown runs, the button is disabled and its label ends in 秒后重发.
        assertTrue(register.tvGetCode.getText().toString().endsWith("秒后重发"));

        // The agreement link opens BaseWebViewActivity with SystemParams.agreementUrl in the "url"
        // extra.
        register.tvRegisterXieYi.performClick();
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(SystemParams.agreementUrl, agreement.getStringExtra("url"));

        register.etVerification.setText(StubServer.state().lastSmsCode(PHONE, "REGISTER"));
        register.etPassWord.setText("abc123");
        register.etInvitationCode.setText("INV8");
        // Ticks the agreement checkbox; without it submit is refused with 请勾选用户协议.
        register.animCheckBox.performClick();
        register.tvSubmit.performClick();
        TestSupport.waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        State.Account account = StubServer.state().accountByPhone(PHONE);
        assertEquals("abc123", account.password);
        // The stored account carries location 杭州 even though the form never typed one.
        assertEquals("杭州", account.location);

        // Advancing the main looper's fake clock by 61 seconds lets the resend countdown run out.
        // The button is then enabled again and shows 获取验证码.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(register.tvGetCode.isEnabled());
        assertEquals("获取验证码", register.tvGetCode.getText().toString());

        LoginActivity login = LoginActivityTest.logIn(PHONE, "abc123");
        TestSupport.waitFor(login::isFinishing);
        assertEquals(account.userId, Utility.getAccount(login).getUserId());
    }

    @Test
    public void refusesTakenPhoneBadCodeAndMissingInput() {
        // A taken phone gets its refusal toast, the button stays enabled and no code is logged.
        RegisterActivity taken = requestCode("13800000001", "该手机号已注册");
        assertTrue(taken.tvGetCode.isEnabled());
        assertNull(StubServer.state().lastSmsCode("13800000001", "REGISTER"));

        final RegisterActivity register = requestCode(PHONE, "发送成功");
        // Each tap stops at the first missing input, in this order: code, password, agreement.
        // These checks are local, so the toasts are read without waiting.
        register.tvSubmit.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        register.etVerification.setText("000000");
        register.tvSubmit.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        register.etPassWord.setText("abc123");
        register.tvSubmit.performClick();
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());

        register.animCheckBox.performClick();
        register.tvSubmit.performClick();
        // 000000 passes the local checks, but the stub refuses it. The screen stays open and no
        // account is created.
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertNull(StubServer.state().accountByPhone(PHONE));
    }
}
