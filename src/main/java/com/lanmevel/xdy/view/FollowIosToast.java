package com.lanmevel.xdy.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;

/**
 * Toast in the middle of the screen, on the application context, with an optional icon.
 */
public class FollowIosToast {

    public static void myToast(String msg) {
        myToastWithImg(msg, -1);
    }

    /**
     * imgRes is a drawable id; -1 shows the text only.
     */
    public static void myToastWithImg(String msg, int imgRes) {
        XNApplication context = XNApplication.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.follow_ios_toast, null);
        ((TextView) view.findViewById(R.id.tv_follow_ios_toast)).setText(msg);
        if (imgRes != -1) {
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_follow_ios_toast);
            imageView.setImageResource(imgRes);
            imageView.setVisibility(View.VISIBLE);
        }
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
