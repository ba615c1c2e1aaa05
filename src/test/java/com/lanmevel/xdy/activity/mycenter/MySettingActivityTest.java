/*
 * Robolectric tests for the settings screen, run against the stub server with user 10001 logged
 * in. Setup writes a 1536-byte file into the app cache before the activity is built, so the cache
 * size shown right after setup reflects that file. One test checks the version and cache rows, the
 * confirm dialog that clears the cache, the hidden channel toast and the about link. The other
 * confirms logout and checks that the saved account, the push alias and the screen stack are
 * reset.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanmevel.xdy.MineTestHelper;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.web.BaseWebViewActivity;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.utils.Utility;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    private MySettingActivity settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        MineTestHelper.login("10001", "13800000001");
        // 1536 bytes is 1.5 × 1024, which the screen shows as "1.50KB"; the file must exist before
        // buildActivity, because the first test reads the size straight after setup.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin"))) {
            out.write(new byte[1536]);
        }
        settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
    }

    private void click(int id) {
        // Runs queued main-thread work before each click, so dialogs and toasts posted by the
        // previous step are in place first.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionAndCacheClearsCacheChannelAndAbout() {
        assertEquals("1.0.0", text(R.id.tv_version));
        assertEquals("1.50KB", text(R.id.tv_cache));
        click(R.id.rl_cache);
        // The cache is only cleared after the confirm button in the dialog is pressed, not by the
        // row click itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_do).performClick();
        assertEquals("0K", text(R.id.tv_cache));

        // Four taps on the icon must not show anything; the channel toast only appears on the
        // fifth tap.
        for (int i = 0; i < 4; i++) {
            click(R.id.iv_app_icon);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        click(R.id.iv_app_icon);
        assertEquals("渠道：official", ShadowToast.getTextOfLatestToast());

        click(R.id.rl_about);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(SystemParams.agreementUrl, about.getStringExtra("url"));
    }

    @Test
    public void logOutClearsAccountAndPushAlias() {
        // Sets a known alias first, so the empty alias after logout proves that logout cleared it.
        JPushInterface.setAliasAndTags(settings, "10001", new HashSet<String>(), null);
        click(R.id.tv_exit_app);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_do).performClick();
        assertNull(Utility.getAccount(settings));
        assertEquals("", JPushInterface.getLastAlias());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
