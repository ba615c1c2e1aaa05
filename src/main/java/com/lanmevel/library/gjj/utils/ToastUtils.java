package com.lanmevel.library.gjj.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for messages to the user.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same toast as show().
     */
    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
