// Stand-in for androidtweak's com.zh.androidtweak.utils.VLogUtils (no published artifact known):
// writes to android.util.Log. a(..) and b(..) are the one-letter names the app also calls.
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

    /** Error message under the default tag, as error(String). */
    public static void a(String msg) {
        error(msg);
    }

    /** Debug message under a tag, as debug(String, String). */
    public static void b(String tag, String msg) {
        debug(tag, msg);
    }
}
