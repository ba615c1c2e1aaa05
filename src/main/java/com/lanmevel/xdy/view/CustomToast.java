/*
 * Shows a toast with a custom layout near the top of the screen. Each call inflates toast_view
 * from the application context, sets the message, and positions the toast centred horizontally, 50
 * dp from the top.
 */
package com.lanmevel.xdy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.xdy.R;

public class CustomToast {

    /**
     * This static field is overwritten on every call, so it refers to the text view of the most
     * recent toast.
     */
    private static TextView mTextView;

    @SuppressLint("WrongConstant")
    public static void showToast(Context context, String msg) {
        // The view and the Toast are built from the application context, not from the context that
        // was passed in.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_view, null);
        mTextView = view.findViewById(R.id.tv_content);
        mTextView.setText(msg);
        Toast toast = new Toast(context.getApplicationContext());
        // The 50 dp offset is converted to pixels with the given context's density.
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0, DensityUtils.dpToPx(context,50));
        //设置显示时间
        toast.setDuration(2000);
        toast.setView(view);
        toast.show();
    }
}
