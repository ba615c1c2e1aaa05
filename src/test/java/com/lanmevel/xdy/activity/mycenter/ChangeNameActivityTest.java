/*
 * Tests editing the nickname from the profile. MyCenterActivity opens ChangeNameActivity for
 * result with request code 12, prefilled with the current nickname, and the title bar's right text
 * saves it. Blank input is refused locally, and the input is trimmed before the stub stores it.
 * Handing the result back to MyCenterActivity updates tv_name.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmevel.xdy.MineTestHelper;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;

import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        // User 10001, whose seeded nickname is 王经理.
        MineTestHelper.login("10001", "13800000001");
    }

    @Test
    public void newNicknameIsSavedAndShownOnTheProfile() {
        MyCenterActivity center = MyCenterActivityTest.open();
        center.findViewById(R.id.rl_name).performClick();
        IntentForResult request = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(12, request.requestCode);

        final ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class, request.intent).setup().get();
        EditText input = (EditText) change.findViewById(R.id.edit_value);
        assertEquals("王经理", input.getText().toString());
        // Input of only spaces counts as empty and is refused with 请输入昵称.
        input.setText("  ");
        change.titleBar.getRightTextView().performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        // The surrounding spaces are trimmed, so " 小王 " is stored and shown as 小王.
        input.setText(" 小王 ");
        change.titleBar.getRightTextView().performClick();
        TestSupport.waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小王", StubServer.state().accountById("10001").nickname);

        Intent result = shadowOf(change).getResultIntent();
        // The result is delivered by hand, with request.intent identifying which started activity
        // answered.
        shadowOf(center).receiveResult(request.intent, shadowOf(change).getResultCode(), result);
        assertEquals("小王", ((TextView) center.findViewById(R.id.tv_name)).getText().toString());
    }
}
