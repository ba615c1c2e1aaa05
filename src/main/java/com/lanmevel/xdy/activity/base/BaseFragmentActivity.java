/*
 * Base for fragment-capable screens built on BaseLibraryActivity: onCreate keeps the bundle,
 * registers the activity in BaseApplication's static list and styles the status bar before handing
 * off to the library's onCreate, then walks a fixed chain of empty hooks from afterViews to
 * requestPermissions that subclasses override as needed. Its override of the library's
 * onViewsBound runs a second chain from readIntentExtras to initView. Resume, pause and touch
 * events go to Umeng analytics and Bugtags, and onDestroy unregisters the activity and releases
 * the immersion bar.
 */
package com.lanmevel.xdy.activity.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bugtags.library.Bugtags;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.library.gjj.Base.BaseLibraryActivity;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.common.LocationAddress;
import com.lanmevel.xdy.utils.Utility;

/**
 * activity 基类
 */

public abstract class BaseFragmentActivity extends BaseLibraryActivity {
    public XNApplication app;
    public Bundle savedState;
    public ImmersionBar immersionBar;

    /**
     * TargetApi only silences lint for KitKat-level calls; it adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        app = (XNApplication) getApplication();
        BaseApplication.addActivity(this);
        // Created even when useImmersionBar returns false, so onDestroy always has an instance to
        // destroy.
        immersionBar = ImmersionBar.with(this);
        // Status bar setup runs before super.onCreate, so an initImmersionBar override cannot rely
        // on anything the parent creates in its onCreate.
        if (useImmersionBar()) {
            initImmersionBar();
        }
        // Every hook below runs once the library base has finished its own creation, each exactly
        // once per onCreate and in this order.
        super.onCreate(savedInstanceState);
        // 子类在initListeners之后的钩子
        afterViews();
        onViewsReady();
        onAfterLayout();
        initListener();
        setListeners();
        setListener();
        initEvent();
        initOther();
        afterInit();
        onAfterInit();
        onPostInit();
        loadData();
        onReady();
        // Permission requests come last, after loadData and onReady have run.
        requestPermissions();
    }

    /**
     * 子类在initData之前的钩子：读取intent参数、设置标题、初始化控件
     */
    @Override
    public void onViewsBound() {
        // Intent extras are read first so the title and view hooks that follow can use them.
        readIntentExtras();
        initExtra();
        onExtraSetup();
        onPreInit();
        initTitleBar();
        initTitle();
        initView();
    }

    public void readIntentExtras() {
    }

    public void initExtra() {
    }

    public void onExtraSetup() {
    }

    public void onPreInit() {
    }

    public void initTitleBar() {
    }

    public void initTitle() {
    }

    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    public void afterViews() {
    }

    public void onViewsReady() {
    }

    public void onAfterLayout() {
    }

    public void initListener() {
    }

    public void setListeners() {
    }

    public void setListener() {
    }

    public void initEvent() {
    }

    public void initOther() {
    }

    public void afterInit() {
    }

    public void onAfterInit() {
    }

    public void onPostInit() {
    }

    public void loadData() {
    }

    public void onReady() {
    }

    /**
     * 申请权限，子类调用requestPermissions(String...)
     */
    public void requestPermissions() {
    }

    @Override
    public void onPermissionGranted() {
    }

    /** 是否在onCreate() 中调用 initImmersionBar(); */
    public boolean useImmersionBar() {
        return true;
    }

    /**
     * 设置状态栏
     */
    public void initImmersionBar() {

        // Devices that can draw dark status bar icons get a white bar with dark icons; the others
        // keep light icons with the bar at 0.3f alpha.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar.statusBarColor(R.color.white)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            immersionBar.statusBarColor(R.color.white)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .statusBarAlpha(0.3f)
                    .init();
        }
    }

    /**
     * 判断是否登录
     */
    public boolean isLoggedIn() {
        // Uses the application object as context, whereas BaseFragment passes its host activity.
        return Utility.getAccount(app) != null;
    }

    /**
     * 地址是否选择
     */
    public boolean isLocationSet() {
        // Reads a static field, so the answer is shared by every screen and is true once any code
        // has set currentLocation.
        return LocationAddress.currentLocation != null;
    }

    /**
     * 打开新的activity
     */
    public void openActivity(Class<?> activityClass) {
        // activity is inherited from BaseLibraryActivity; the intent carries no extras or flags.
        Intent intent = new Intent(activity, activityClass);
        startActivity(intent);
    }

    /**
     * 友盟统计加载 bugtags配置(获取日志，闪退和bug报告信息)
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Bugtags.onResume(this);

    }

    /**
     * bugtags配置(获取日志，闪退和bug报告信息)
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Bugtags.onPause(this);
    }

    /**
     * bugtags配置(获取日志，闪退和bug报告信息)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Forwards every touch to Bugtags; unlike BaseActivity there is no keyboard handling here.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the static addActivity in onCreate.
        BaseApplication.removeActivity(this);
        // Non-null after any completed onCreate, since the instance is created regardless of
        // useImmersionBar.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
