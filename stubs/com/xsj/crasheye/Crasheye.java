/*
 * Stand-in for the Crasheye crash-reporting SDK (com.xsj.crasheye.Crasheye), which cannot be had
 * here. Each call just stores its value. No UncaughtExceptionHandler is installed and nothing goes
 * to the network. The code still calls b(String), a(String), b(), a(boolean) and a(Context,
 * String) by one-letter names, as their real names are not known here.
 */
package com.xsj.crasheye;

import android.content.Context;

public class Crasheye {

    /** Set by b(String): the app version name. */
    public static String appVersion;
    /** Set by a(String): the app channel. */
    public static String channel;
    /** Set by b(): debug mode on. */
    public static boolean debug;
    /** Set by a(boolean). */
    public static boolean flag;
    /** Set by a(Context, String): the app key; non-null once initialised. */
    public static String appKey;
    /** Set by setUserIdentifier(String): the user identifier. */
    public static String userId;

    public static void b(String version) {
        appVersion = version;
    }

    public static void a(String appChannel) {
        channel = appChannel;
    }

    public static void b() {
        debug = true;
    }

    public static void a(boolean value) {
        flag = value;
    }

    public static void a(Context context, String key) {
        appKey = key;
    }

    public static void setUserIdentifier(String user) {
        userId = user;
    }
}
