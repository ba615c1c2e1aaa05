/*
 * Reports whether debug logging is on, treating an unset flag as off.
 */
package com.zh.downloadversion.utils;

public class AppUtils {
    private static Boolean debugEnabled = null;

    public static boolean isDebugEnabled() {
        if (debugEnabled == null) {
            return false;
        }
        return debugEnabled;
    }

}
