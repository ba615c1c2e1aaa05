/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which cannot be had
 * here. Page sessions are only counted in memory; nothing is sent anywhere. The code calls both
 * the named methods and the one-letter ones: b(Context) is onResume, a(Context) is onPause.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static int resumeCount;
    private static int pauseCount;

    public static void onResume(Context context) {
        resumeCount++;
    }

    public static void onPause(Context context) {
        pauseCount++;
    }

    /** onResume under its one-letter name. */
    public static void b(Context context) {
        onResume(context);
    }

    /** onPause under its one-letter name. */
    public static void a(Context context) {
        onPause(context);
    }
}
