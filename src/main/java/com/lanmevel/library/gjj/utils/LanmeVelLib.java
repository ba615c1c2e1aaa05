package com.lanmevel.library.gjj.utils;

import android.content.Context;

/**
 * Entry point of the library. The application hands itself over once in onCreate, and the
 * utilities that need a context without being given one read it from here.
 */
public class LanmeVelLib {

    private static Context appContext;

    public static void init(Context context) {
        // The application context is kept, never an activity, so nothing is leaked.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Null until init() has run.
     */
    public static Context getContext() {
        return appContext;
    }
}
