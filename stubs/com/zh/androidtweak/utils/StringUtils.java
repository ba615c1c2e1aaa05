// Stand-in for androidtweak's com.zh.androidtweak.utils.StringUtils (no published artifact known).
package com.zh.androidtweak.utils;

public class StringUtils {

    /** Null or "" is empty. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
