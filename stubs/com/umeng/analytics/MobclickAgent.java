/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which cannot be had
 * here. Page sessions are only counted in memory; nothing is sent anywhere.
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
}
