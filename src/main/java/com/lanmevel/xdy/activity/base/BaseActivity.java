/*
 * Shared base for plain AppCompat screens: onCreate registers the activity with both XNApplication
 * and AppManager, then calls the subclass hooks initData, initBundle, initListeners and
 * initTitleBar in that fixed order, styling the status bar between the bundle and listener steps
 * when useImmersionBar allows it. The back key is routed to exitWithAnimation so leaving plays the
 * reverse slide. A touch-down closes the soft keyboard when InputToolUtils.shouldHideKeyboard
 * agrees. Resume, pause and touch events are forwarded to the Umeng analytics and Bugtags
 * libraries, and onDestroy undoes both registrations and releases the immersion bar.
 */
package com.lanmevel.xdy.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bugtags.library.Bugtags;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.utils.AppManager;
import com.zh.androidtweak.utils.InputToolUtils;
import com.zh.androidtweak.utils.VLogUtils;

/**
 * activity基类
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    //启用矢量图兼容
    static {
        // Runs once when the class loads, before any subclass instance exists, so vector drawables
        // referenced from resources can be inflated through AppCompat on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public XNApplication app;
    /**
     * Set to this in onCreate and null before that.
     */
    public BaseActivity currentActivity;
    private ImmersionBar immersionBar;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加进入动画
        applyEnterAnimation();
        // The cast requires the manifest's application class to be XNApplication; any other
        // Application subclass throws ClassCastException here.
        app = (XNApplication) getApplication();
        // Paired with removeActivity in onDestroy; both must stay on the same instance.
        app.addActivity(this);
        //初始化子类数据
        initData();
        // initData runs before initBundle, so state restored in initBundle is not yet available to
        // initData and can overwrite what initData set up.
        initBundle(savedInstanceState);

        currentActivity = this;
        // Subclasses return false from useImmersionBar to skip status bar styling; immersionBar
        // then stays null, which onDestroy tolerates.
        if (useImmersionBar()) {
            initImmersionBar();
        }
        initListeners();
        initTitleBar();
        // A second registration, separate from app.addActivity; onDestroy removes the activity
        // from both.
        AppManager.getInstance().addActivity(this);
    }

    public void initBundle(Bundle savedInstanceState) {

    }

    /**
     * 初始化监听器
     */
    public abstract void initListeners();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 设置标题栏
     */
    public abstract void initTitleBar();

    /** 是否在onCreate() 中调用 initImmersionBar(); */
    protected boolean useImmersionBar() {
        return true;
    }

    /**
     * 动画(左右滑动)
     */
    public void applyEnterAnimation() {
        overridePendingTransition(R.anim.fragment_right_in,
                R.anim.fragment_left_out);
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key entirely, so closing happens only through
        // exitWithAnimation; a subclass that overrides exitWithAnimation without calling finish
        // keeps the screen open on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击空白时隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This only runs for touches no view consumed, i.e. taps on empty space; the keyboard is
        // closed on the down event using the focused view's window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null
                    && this.getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(this.getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }


    /** 返回动画 */
    public void exitWithAnimation() {
        // finish comes first and overridePendingTransition right after it, which selects the
        // right-out slide for this close instead of the default transition.
        finish();
        // 添加返回动画
        overridePendingTransition(R.anim.fragment_left_in,
                R.anim.fragment_right_out);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击时自动关闭软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // v may be null when nothing has focus; the decision is left to
            // InputToolUtils.shouldHideKeyboard.
            if (InputToolUtils.shouldHideKeyboard(v, ev)) {
                InputToolUtils.hideKeyboard(v);
            }
        }
        //bugtags配置(获取日志，闪退和bug报告信息)
        Bugtags.onDispatchTouchEvent(this, ev);
        // Bugtags sees every event before normal dispatch, including the ones that also close the
        // keyboard.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置状态栏
     */
    public void initImmersionBar() {
        //在BaseActivity里初始化
        immersionBar = ImmersionBar.with(this);
        // White status bar with dark icons; fitsSystemWindows keeps content from sliding under the
        // bar.
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.color_white_fff)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Empty default so subclasses can pass this as a click listener and override only when needed.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume is reported to both analytics and Bugtags and logged with the activity's
        // local class name.
        MobclickAgent.onResume(this);
        Bugtags.onResume(this);
        VLogUtils.log("执行的方法", this.getLocalClassName() + "---onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Bugtags.onPause(this);
        VLogUtils.log("执行的方法", this.getLocalClassName() + "---onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from both lists even when the immersion bar branch below is skipped.
        app.removeActivity(this);
        AppManager.getInstance().removeActivity(this);
        // The immersion bar is released and the destroy is logged only when isDestroyed reports
        // true.
        if (isDestroyed()) {
            if (immersionBar != null) {
                immersionBar.destroy();
            }
            VLogUtils.log("执行的方法", this.getLocalClassName() + "---onDestroy");
        }
    }

}
