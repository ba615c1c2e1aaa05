/*
 * A full-screen PopupWindow that plays a looping loading GIF over the current top activity. Both
 * showPop and closePop only post a message with a 50 ms delay to a Handler, which shows or
 * dismisses the window on its own thread. Because both go through the same handler with the same
 * delay, a show followed by a close runs in that order. The Handler is built without a Looper
 * argument, so it binds to the looper of the thread that constructs this window, and that thread
 * needs one.
 */
package com.lanmevel.xdy.view.popWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.zh.androidtweak.utils.VLogUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifLoadingPopWindow extends PopupWindow {
    private View mMenuView;
    private Activity activity;
    private GifImageView gifImageView;

    public GifLoadingPopWindow(Activity activity) {
        super();
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_loading, null);
        gifImageView = (GifImageView) mMenuView.findViewById(R.id.gifImageView);
        // If the GIF resource fails to decode, the trace is printed and the window still works,
        // just without the animation.
        try {
            GifDrawable gifFromResource = new GifDrawable(this.activity.getResources(), R.drawable.loading_icon);
            gifImageView.setImageDrawable(gifFromResource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setContentView(mMenuView);
        // 设置popupWindow宽度
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置popupWindow高度
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置popupWindow可点击
        this.setFocusable(true);
        // 设置popupWindow弹出窗口的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置popupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.showPopupAnimation);
    }

    public void showPop() {
        try {
            // Message 0 means show and 1 means dismiss; see handleMessage.
            popupHandler.sendEmptyMessageDelayed(0, 50);
        } catch (Exception e) {
            VLogUtils.error(e.getMessage());
        }
    }

    public void closePop() {
        try {
            popupHandler.sendEmptyMessageDelayed(1, 50);
        } catch (Exception e) {
            VLogUtils.error(e.getMessage());
        }
    }

    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Anchors to the decor view of whatever activity XNApplication reports as top
                    // when the message runs, not to the activity given to the constructor.
                    GifLoadingPopWindow.this.showAtLocation(XNApplication.getTopActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    GifLoadingPopWindow.this.update();
                    break;
                case 1:
                    // The isShowing guard makes a close with no prior show, or a second close, do
                    // nothing.
                    if (GifLoadingPopWindow.this.isShowing())
                        GifLoadingPopWindow.this.dismiss();
                    break;
            }
        }
    };
}
