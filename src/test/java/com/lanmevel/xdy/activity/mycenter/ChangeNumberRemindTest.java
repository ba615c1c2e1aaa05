/*
 * Drives the phone-number change screens end to end in Robolectric against the stub server: the
 * remind screen starts the old-phone check, and that check starts the new-phone check. Each test
 * resets the server and logs in account 10001 with the old number. The helpers start a screen and
 * wait for its picture code to load, read the one picture code the server issued, type into
 * fields, and tap while recording the toast count. The success path reads each SMS code from the
 * server state and ends on the login screen. The refusal path covers empty fields, wrong codes,
 * and a new-phone bind tried without the old phone verified.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.xdy.MineTestHelper;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.utils.Utility;

import backend.State;
import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The phone change: ChangeNumberRemind, VerifyOldPhone, VerifyNewPhone. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNumberRemindTest {

    /**
     * OLD is the logged-in account's number and NEW the number it moves to; the second test also
     * tries NEW without OLD having passed its check.
     */
    private static final String OLD = "13800000001";
    private static final String NEW = "13900000009";

    @Before
    public void setUp() {
        // The server is obtained before its state is reset, and the login comes last so it lands
        // in the freshly reset state.
        TestSupport.server();
        StubServer.reset();
        MineTestHelper.login("10001", OLD);
    }

    /**
     * The picture's drawable is captured after create but before start and resume, so the wait
     * only passes once the picture-code answer has replaced whatever create left there; checking
     * for non-null alone could pass on that earlier drawable.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        // the picture code arrives and is shown as an image
        final ImageView picture = (ImageView) controller.get().findViewById(R.id.iv_image_code);
        final Drawable before = picture.getDrawable();
        T activity = controller.start().postCreate(null).resume().visible().get();
        TestSupport.waitFor(() -> picture.getDrawable() != null && picture.getDrawable() != before);
        return activity;
    }

    /** The code of the one picture the server handed out (it is also in the server's log). */
    private static String pictureCode() {
        // The state is locked because the server answers on another thread; the assertion demands
        // exactly one outstanding picture code, so the returned value is unambiguous.
        State st = StubServer.state();
        synchronized (st) {
            assertEquals(1, st.picCodes.size());
            return st.picCodes.values().iterator().next();
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** How many toasts had been shown before the latest tap. */
    private int toastsBeforeClick;

    /**
     * The looper is drained before counting, so a toast still queued from an earlier step counts
     * as "before". It is drained again after the tap, so local checks and their toasts have run by
     * the time click returns.
     */
    private void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        toastsBeforeClick = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the latest tap's own toast, not one with the same text that an earlier step showed. */
    private void waitForToast(String text) {
        // The count must grow past the one saved in click: with toastsBeforeClick at 2, a third
        // toast carrying the text is needed, so an older toast with the same words cannot end the
        // wait.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toastsBeforeClick
                && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneChangesAfterBothPhonesAreVerifiedThenLogsOut() {
        // setup() runs the whole lifecycle, and the remind screen shows the logged-in number.
        ChangeNumberRemind remind = Robolectric.buildActivity(ChangeNumberRemind.class).setup().get();
        assertEquals(OLD, ((TextView) remind.findViewById(R.id.tv_phone_number)).getText().toString());
        click(remind, R.id.tv_do_change);

        // The intent the remind screen recorded is replayed into a real VerifyOldPhone, so its
        // extras match the app's own path.
        VerifyOldPhone old = start(VerifyOldPhone.class, shadowOf(remind).getNextStartedActivity());
        type(old, R.id.et_image_code, pictureCode());
        click(old, R.id.tv_get_code);
        waitForToast("发送成功");
        // The SMS code comes from the server's record for this phone and the UPDATE_PHONE purpose,
        // so the test never has to guess it.
        type(old, R.id.et_code_verify, StubServer.state().lastSmsCode(OLD, "UPDATE_PHONE"));
        click(old, R.id.tv_do_next);
        // The next screen starts only after the server accepts the code, so the test waits for a
        // started intent instead of reading it straight after the tap.
        TestSupport.waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);

        final VerifyNewPhone fresh = start(VerifyNewPhone.class, shadowOf(old).getNextStartedActivity());
        type(fresh, R.id.et_new_phone_number, NEW);
        type(fresh, R.id.et_image_code, pictureCode());
        click(fresh, R.id.tv_get_code);
        waitForToast("发送成功");
        type(fresh, R.id.et_code_verify, StubServer.state().lastSmsCode(NEW, "UPDATE_PHONE"));
        click(fresh, R.id.tv_finish);
        // Success clears the stored account before login opens; waiting on that shows the request
        // has finished.
        TestSupport.waitFor(() -> Utility.getAccount(fresh) == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
        // logging in finds the account by the new phone only
        State.Account user = StubServer.state().accountById("10001");
        // The same object is found by id and by NEW, so the account's phone changed in place, and
        // OLD no longer finds any account.
        assertSame(user, StubServer.state().accountByPhone(NEW));
        assertNull(StubServer.state().accountByPhone(OLD));
    }

    @Test
    public void wrongPictureCodeAndWrongSmsCodeAreRefused() {
        // A null intent is enough here, since the screen is started with no extras.
        VerifyOldPhone old = start(VerifyOldPhone.class, null);
        // With both fields empty, the checks fail locally during the tap, so the latest toast is
        // read without waiting.
        click(old, R.id.tv_get_code);
        assertEquals("请输入图型验证码", ShadowToast.getTextOfLatestToast());
        click(old, R.id.tv_do_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A value sure to differ from the real code is typed: if the code happens to be 0000, 1111
        // is used instead.
        type(old, R.id.et_image_code, "0000".equals(pictureCode()) ? "1111" : "0000");
        click(old, R.id.tv_get_code);
        waitForToast("图形验证码错误");
        TextView button = (TextView) old.findViewById(R.id.tv_get_code);
        // The button keeps its original label and no SMS was recorded, so a refused picture code
        // starts no countdown.
        assertEquals("获取验证码", button.getText().toString());
        assertNull(StubServer.state().lastSmsCode(OLD, "UPDATE_PHONE"));

        type(old, R.id.et_image_code, pictureCode());
        click(old, R.id.tv_get_code);
        waitForToast("发送成功");
        String code = StubServer.state().lastSmsCode(OLD, "UPDATE_PHONE");
        // The same trick as for the picture code: a six-digit value guaranteed to differ from the
        // code that was sent.
        type(old, R.id.et_code_verify, code.equals("123456") ? "654321" : "123456");
        click(old, R.id.tv_do_next);
        waitForToast("验证码错误");
        assertNull(shadowOf(old).getNextStartedActivity());

        // the new phone can't be bound without the old one verified
        VerifyNewPhone fresh = start(VerifyNewPhone.class, null);
        type(fresh, R.id.et_new_phone_number, NEW);
        type(fresh, R.id.et_image_code, pictureCode());
        click(fresh, R.id.tv_get_code);
        waitForToast("发送成功");
        type(fresh, R.id.et_code_verify, StubServer.state().lastSmsCode(NEW, "UPDATE_PHONE"));
        click(fresh, R.id.tv_finish);
        waitForToast("请先验证原手机号");
        assertNotNull(Utility.getAccount(fresh));
        assertEquals(OLD, StubServer.state().accountById("10001").phoneNumber);
    }
}
