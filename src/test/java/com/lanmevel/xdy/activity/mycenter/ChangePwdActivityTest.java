/*
 * Tests the change-password screen against the stub server while logged in as account 10001, whose
 * stored password starts as 123456. submit fills the three fields, taps the submit view and drains
 * the main looper. Local checks have therefore toasted by the time it returns, while server
 * answers are awaited with waitFor. The success test reaches the screen the way the personal
 * center does, on top of the main screen, and checks which screens finish. The refusal test walks
 * each local check and then sends a wrong old password.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lanmevel.xdy.MineTestHelper;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.utils.Utility;

import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    /**
     * Assigned by each test before submit, which reads its fields through it.
     */
    private ChangePwdActivity change;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        MineTestHelper.login("10001", "13800000001");
    }

    private void submit(String old, String fresh, String confirm) {
        ((EditText) change.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText(fresh);
        ((EditText) change.findViewById(R.id.et_confirm_new_pwd)).setText(confirm);
        change.findViewById(R.id.tv_sub).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changedPasswordLogsOutToLoginOverTheMainScreen() {
        XDYNewMainActivity main = MineTestHelper.openMineTab();
        MyCenterActivity center = MyCenterActivityTest.open();
        // The center's row records an intent, which is replayed into a real ChangePwdActivity so
        // the launch matches the app's own path.
        center.findViewById(R.id.rl_change_secret).performClick();
        change = Robolectric.buildActivity(ChangePwdActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();

        submit("123456", "654321", "654321");
        // The cleared account signals that the server call has completed; the toast and the new
        // password are checked only after it.
        TestSupport.waitFor(() -> Utility.getAccount(change) == null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", StubServer.state().accountById("10001").password);
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The password screen and the center both finish while the main screen stays, with its
        // static current tab left as rob.
        assertTrue(change.isFinishing() && center.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals("rob", XDYNewMainActivity.currentTab);
    }

    @Test
    public void wrongOldPasswordAndLocalChecksAreRefused() {
        change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // Each case fills every earlier field correctly, so the toast names the first check that
        // fails; all of these fail before any request is sent, so no wait is needed.
        submit("", "654321", "654321");
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "654321", "");
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "654321", "654320");
        assertEquals("新密码与确认密码不匹配", ShadowToast.getTextOfLatestToast());

        submit("111111", "654321", "654321");
        // These values pass the local checks but the server refuses the old password, so the
        // stored password, the login and the screen stack all stay unchanged.
        TestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", StubServer.state().accountById("10001").password);
        assertNotNull(Utility.getAccount(change));
        assertNull(shadowOf(change).getNextStartedActivity());
    }
}
