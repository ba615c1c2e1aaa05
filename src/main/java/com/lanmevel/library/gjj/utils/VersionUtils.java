package com.lanmevel.library.gjj.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the installed build.
 */
public class VersionUtils {

    /**
     * True when the application is built debuggable. Before LanmeVelLib.init() there is no context
     * to ask, and the answer is false.
     */
    public static boolean isDebug() {
        Context context = LanmeVelLib.getContext();
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
