/*
 * Dialog base whose constructors each set the content view from getLayoutId() and then call
 * findViews(). Subclass view lookup therefore runs inside the super constructor, before any
 * subclass field initializers have run. onCreate is final and calls setWindowParam() after the
 * platform setup. Subclasses position the window there through the setWindowParams overloads,
 * which all end in the three-argument form.
 */
package com.lanmevel.library.gjj.Base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {

    public Context mContext;

    public BaseDialog(Context context) {
        super(context);

        this.mContext = context;

        setContentView(getLayoutId());

        findViews();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);

        this.mContext = context;

        setContentView(getLayoutId());

        findViews();
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        this.mContext = context;

        setContentView(getLayoutId());

        findViews();
    }

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWindowParam();
    }

    protected abstract int getLayoutId();

    protected abstract void findViews();

    protected abstract void setWindowParam();

    /**
     * 设置Dialog窗口位置
     *
     * @param gravity gravity = Gravity.BOTTOM
     */
    public void setWindowParams(int gravity) {
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, gravity);
    }

    /**
     * 设置Dialog窗口位置
     *
     * @param height  未使用
     * @param gravity 位置
     */
    public void setWindowParams(int height, int gravity) {
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT, height, gravity);
    }

    /**
     * 设置Dialog窗口位置，宽度固定为屏幕宽度
     *
     * @param width   未使用
     * @param height  未使用
     * @param gravity 位置
     */
    public void setWindowParams(int width, int height, int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        wlp.width = screenWidth;
        wlp.gravity = gravity;
        window.setAttributes(wlp);
    }
}
