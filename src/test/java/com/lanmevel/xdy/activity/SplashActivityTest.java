/*
 * Starts SplashActivity and advances the main looper by two seconds to let its fade run. It then
 * checks which screen opens next. WelcomeActivity opens when no guide flag is saved, and
 * XDYNewMainActivity opens once Utility.saveGuideShown has stored it. Both cases assert that only
 * one screen is started.
 */
package com.lanmevel.xdy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void freshStartOpensGuideAfterFade() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The company label carries the app version in parentheses.
        assertEquals("©2017  (V1.0.0)", ((TextView) splash.findViewById(R.id.tv_company)).getText().toString());
        assertFalse(Utility.getDeviceId(splash).isEmpty());
        // 2000 ms of main-looper time is what the fade is given; the started-activity check below
        // fails if it needs longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // one fade, one screen
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void savedGuideFlagOpensMainScreen() {
        // The flag is written before the activity is built, so it is already there when the splash
        // decides where to go.
        Utility.saveGuideShown(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A second permission request must not start the fade again, which the null check after
        // the wait proves.
        splash.requestPermissions(); // asked again (a permission answer): no second fade
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(XDYNewMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
