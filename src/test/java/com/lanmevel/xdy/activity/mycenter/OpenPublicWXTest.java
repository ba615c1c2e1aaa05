/*
 * Robolectric test for the screen that copies a WeChat official account name and then tries to
 * open WeChat. The application is set to check started activities, so an intent with no matching
 * component cannot be started. The same button is clicked twice, once before and once after a
 * WeChat launcher activity is registered, to cover both outcomes.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenPublicWXTest {

    private OpenPublicWX screen;

    @Before
    public void setUp() {
        TestSupport.server();
        // a device where an unknown component can't be started
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen = Robolectric.buildActivity(OpenPublicWX.class).setup().get();
    }

    @Test
    public void copiesTheAccountNameAndOpensWeChatOrSaysItIsMissing() {
        // First click with no WeChat activity registered: the name is still copied, and the screen
        // reports that WeChat is missing instead of starting anything.
        screen.findViewById(R.id.tv_attention_wx).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XXX", clipboard.getText().toString());
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());

        // Registers WeChat's launcher activity with a MAIN/LAUNCHER filter, so a launch intent for
        // the package resolves on the second click.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        // Lets pending toast and clipboard work finish before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_attention_wx).performClick();
        // With the activity resolvable, the same click now starts the WeChat component.
        assertEquals(weChat, shadowOf(screen).getNextStartedActivity().getComponent());
    }
}
