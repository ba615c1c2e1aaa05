/*
 * Stand-in for the Bugtags bug-reporting SDK (com.bugtags.library.Bugtags), which cannot be had
 * here. Every call is a no-op: no crash handler is installed and nothing goes to the network.
 */
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
