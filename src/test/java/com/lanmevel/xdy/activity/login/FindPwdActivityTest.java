/*
 * Covers password recovery in two screens. FindPwdActivity requests a FIND_PASS code and verifies
 * it with the stub; on success it finishes and starts ResetSecretActivity with the phone in the
 * "mobile" extra, and that screen sets the new password. The first test proves the change end to
 * end by logging in through LoginActivityTest.logIn, first with the old password and then with the
 * new one. The second test checks the refusals at each step, the local ones synchronously and the
 * server ones by waiting for their toast.
 */
package com.lanmevel.xdy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.StubServer;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    /**
     * Seeded phone of user 10002, whose password before recovery is 123456.
     */
    private static final String PHONE = "13800000002";

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    /** Starts 找回密码, types the phone and taps 获取验证码 until the server answered. */
    private FindPwdActivity requestCode(String phone, String answer) {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        find.etMobile.setText(phone);
        find.tvGetCode.performClick();
        // answer is the toast expected from the server, such as 发送成功 or 该手机号未注册. The helper
        // returns once that exact text is the latest toast.
        TestSupport.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        return find;
    }

    @Test
    public void recoversPasswordThenOnlyTheNewOneLogsIn() {
        final FindPwdActivity find = requestCode(PHONE, "发送成功");
        // After a successful send the get-code view is disabled while its countdown runs.
        assertFalse(find.tvGetCode.isEnabled());
        find.etCode.setText(StubServer.state().lastSmsCode(PHONE, "FIND_PASS"));
        find.findViewById(R.id.tv_sub).performClick();
        TestSupport.waitFor(find::isFinishing);
        // The verified phone is passed on in the started intent. That same intent builds
        // ResetSecretActivity below, so the "mobile" extra reaches it.
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(ResetSecretActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("mobile"));

        final ResetSecretActivity reset = Robolectric.buildActivity(ResetSecretActivity.class, next).setup().get();
        reset.newPassword.setText("newpass8");
        reset.confirmPassword.setText("newpass8");
        reset.findViewById(R.id.tv_sub).performClick();
        TestSupport.waitFor(reset::isFinishing);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // The old password now fails with 密码错误 and leaves the screen open. The new one logs in as
        // 10002.
        final LoginActivity old = LoginActivityTest.logIn(PHONE, "123456");
        TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        final LoginActivity login = LoginActivityTest.logIn(PHONE, "newpass8");
        TestSupport.waitFor(login::isFinishing);
        assertEquals("10002", Utility.getAccount(login).getUserId());
    }

    @Test
    public void refusesUnknownPhoneBadCodeAndUnequalPasswords() {
        requestCode("13900000008", "该手机号未注册");
        // An unregistered phone gets its refusal toast and no code is logged for it.
        assertNull(StubServer.state().lastSmsCode("13900000008", "FIND_PASS"));

        final FindPwdActivity find = requestCode(PHONE, "发送成功");
        // An empty code is refused locally, so the toast can be read at once without waiting.
        find.findViewById(R.id.tv_sub).performClick();
        assertEquals("请填写短信验证码", ShadowToast.getTextOfLatestToast());
        find.etCode.setText("000000");
        // Lets queued main-thread work run before the second tap, so that tap is handled.
        shadowOf(Looper.getMainLooper()).idle();
        find.findViewById(R.id.tv_sub).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());

        // ResetSecretActivity is built directly with only the "mobile" extra. A 5-character
        // password is refused first as below the 6–18 range; matching lengths with unequal
        // confirmation are refused next.
        Intent intent = new Intent().putExtra("mobile", PHONE);
        ResetSecretActivity reset = Robolectric.buildActivity(ResetSecretActivity.class, intent).setup().get();
        reset.newPassword.setText("12345");
        reset.findViewById(R.id.tv_sub).performClick();
        assertEquals("密码长度在6-18位之间", ShadowToast.getTextOfLatestToast());
        reset.newPassword.setText("newpass8");
        reset.confirmPassword.setText("newpass9");
        shadowOf(Looper.getMainLooper()).idle();
        reset.findViewById(R.id.tv_sub).performClick();
        assertEquals("请确认密码一致", ShadowToast.getTextOfLatestToast());
    }
}
