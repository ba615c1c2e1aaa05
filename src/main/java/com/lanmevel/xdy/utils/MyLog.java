/*
 * Wraps android.util.Log debug and error output behind a single switch. enabled is read once from
 * VersionUtils.isDebug() when the class loads, and every call returns without logging when it is
 * false.
 */
package com.lanmevel.xdy.utils;

import android.util.Log;

import com.lanmevel.library.gjj.utils.VersionUtils;

/**
 * 日志输出类
 *
 */
public class MyLog {

    public static boolean enabled = VersionUtils.isDebug();

    public static void logDebug(String content) {
        if (!enabled)
            return;

        Log.d("LANMEVEL", content);
    }

    public static void logDebug(String tag, String content) {
        if (!enabled)
            return;

        Log.d(tag, content);
    }

    public static void logError(String tag, String content) {
        if (!enabled)
            return;

        Log.e(tag, content);
    }
}
