/*
 * Wraps android.util.Log so that messages are written only while AppUtils reports debug enabled;
 * error and info are shortcuts that use the fixed tag "log".
 */
package com.zh.downloadversion.utils;

import android.util.Log;

public class VLogUtils {
    public static void logDebug(String tag, String msg) {
        if (AppUtils.isDebugEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (AppUtils.isDebugEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (AppUtils.isDebugEnabled()) {
            Log.i(tag, msg);
        }
    }
    public static void error(String s) {
        logError("log",s);
    }
    public static void info(String s) {
        logInfo("log",s);
    }
}
