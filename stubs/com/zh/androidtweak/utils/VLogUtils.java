// Stand-in for androidtweak's com.zh.androidtweak.utils.VLogUtils (no published artifact known):
// writes to android.util.Log.
package com.zh.androidtweak.utils;

import android.util.Log;

public class VLogUtils {
    private static final String TAG = "VLogUtils";

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
