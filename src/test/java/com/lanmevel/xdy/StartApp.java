package com.lanmevel.xdy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmevel.xdy.activity.SplashActivity;
import com.lanmevel.xdy.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the server stand-in in-process, starts the launcher
 * (SplashActivity) under Robolectric through the manifest's XNApplication, runs the main looper
 * through the fade and follows each activity the app starts, printing each screen's activity
 * class and the texts it shows. -Dstart.guideShown=true starts with the guide flag saved.
 * Kept out of surefire's default run (pom exclude StartApp*.java):
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("start.guideShown")) {
            Utility.saveGuideShown(app);
        }
        // The user's part: the permissions the manifest asks for are granted.
        try {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The system's part: a bound BaiduLocationService hands its binder to the main screen.
        TestSupport.bindLocationService();

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 10 && screen != null; i++) {
            settle();
            print(screen);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            screen = start(next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("(not an activity of the app: " + intent + ")");
            return null;
        }
    }

    /** Runs the main looper (and its clock) while the server's answers come in. */
    private static void settle() {
        for (int i = 0; i < 40; i++) {
            // answers in flight land before the clock moves on (e.g. to the location fix)
            TestSupport.awaitAnswers();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void print(Activity screen) {
        System.out.println();
        System.out.println("=== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
        List<String> texts = new ArrayList<String>();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        if (texts.isEmpty()) {
            System.out.println("    (no texts)");
        }
        for (String text : texts) {
            System.out.println("    " + text.replace('\n', ' '));
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
