/*
 * Drives the phone-binding screen that opens with a WeChat unionId against the stub backend. It
 * covers three cases: a phone that already has an account, a new phone that also needs a password,
 * and refused requests. Every test starts with requestCode, which opens the screen with the
 * "unionId" extra, asks for a code and waits for the request to end. A test then reads the code
 * the stub logged under the BIND_PHONE purpose and submits it. Results are checked on both sides:
 * the locally saved account and the stub's wechatBindings, which map a unionId to a user id.
 */
package com.lanmevel.xdy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.State;
import backend.StubServer;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Before
    public void setUp() {
        // Both calls run before each test, and the null binding for union-new asserted at the end
        // relies on the stub starting without bindings from earlier tests.
        TestSupport.server();
        StubServer.reset();
    }

    /** Opens 绑定手机 for a WeChat unionId (as WXEntryActivity does), types the phone, taps 获取验证码. */
    private BindPhoneActivity requestCode(String unionId, String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("unionId", unionId);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        bind.phoneEditText.setText(phone);
        bind.getCodeView.performClick();
        // The latest dialog right after the tap is this request's loading dialog. Waiting until it
        // hides covers both a sent code and a refusal, so the refusal test can use this helper as
        // well.
        final Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing());
        return bind;
    }

    @Test
    public void bindsKnownPhoneAndLogsIn() {
        final BindPhoneActivity bind = requestCode("union-new", "13800000002");
        // Phone 13800000002 already belongs to user 10002, so the password row stays hidden and
        // submit binds instead of registering. The countdown suffix on the button shows that a
        // code went out.
        assertEquals(View.GONE, bind.passwordLayout.getVisibility());
        assertTrue(bind.getCodeView.getText().toString().endsWith("s后重新发送"));
        bind.verificationEditText.setText(StubServer.state().lastSmsCode("13800000002", "BIND_PHONE"));
        bind.submitView.performClick();
        // The activity finishing is the success signal for the asynchronous bind-and-login.
        TestSupport.waitFor(bind::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10002", Utility.getAccount(bind).getUserId());
        assertEquals("10002", StubServer.state().wechatBindings.getString("union-new"));
    }

    @Test
    public void registersNewPhoneWithPassword() {
        final BindPhoneActivity bind = requestCode("union-new", "13900000007");
        // The stub has no account for 13900000007, so the password row appears. performClick calls
        // the listener even on a disabled view, so the activity's own check raises 请输入密码.
        assertEquals(View.VISIBLE, bind.passwordLayout.getVisibility());
        bind.verificationEditText.setText(StubServer.state().lastSmsCode("13900000007", "BIND_PHONE"));
        assertFalse(bind.submitView.isEnabled());
        bind.submitView.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        bind.passwordEditText.setText("wxpass1");
        assertTrue(bind.submitView.isEnabled());
        bind.submitView.performClick();
        TestSupport.waitFor(bind::isFinishing);
        // The stub created the account with the typed password. Both the local account and the
        // unionId binding point to its generated userId.
        State.Account account = StubServer.state().accountByPhone("13900000007");
        assertEquals("wxpass1", account.password);
        assertEquals(account.userId, Utility.getAccount(bind).getUserId());
        assertEquals(account.userId, StubServer.state().wechatBindings.getString("union-new"));
    }

    @Test
    public void refusesBadCodeAndPhoneBoundToOtherWeChat() {
        BindPhoneActivity bound = requestCode("union-new", "13800000001");
        // 13800000001 is already bound to another WeChat. The stub logs no code, the button keeps
        // its plain label with no countdown, and the refusal text appears in the dialog's
        // tv_content.
        assertNull(StubServer.state().lastSmsCode("13800000001", "BIND_PHONE"));
        assertEquals("获取验证码", bound.getCodeView.getText().toString());
        TextView message = TestSupport.shownDialog(R.id.tv_content).findViewById(R.id.tv_content);
        assertEquals("该手机号已绑定其他微信", message.getText().toString());

        final BindPhoneActivity bind = requestCode("union-new", "13800000002");
        // A wrong code is refused with a toast, the screen stays open and no binding is written
        // for the unionId.
        bind.verificationEditText.setText("000000");
        bind.submitView.performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertNull(StubServer.state().wechatBindings.getString("union-new"));
    }
}
