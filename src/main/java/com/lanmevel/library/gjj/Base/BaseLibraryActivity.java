/*
 * Activity base that builds its screen in fixed steps and can request runtime permissions through
 * AndPermission. Content comes from getLayoutView() when it is non-null, otherwise from
 * getLayoutId() when it is nonzero. When both are empty, no content view is set. Permission
 * results arrive in permissionListener: success for request code 101 calls onPermissionGranted
 * from IBaseActivity, and denial shows a toast.
 */
package com.lanmevel.library.gjj.Base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.library.gjj.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * onCreate order: onBeforeSetContent, content view, view binding, onViewsBound, then initData,
 * initViews and initListeners.
 */
public abstract class BaseLibraryActivity extends AppCompatActivity implements View.OnClickListener, IBaseActivity {
    /**
     * Self reference for the anonymous listeners below, where `this` would mean the listener.
     */
    public BaseLibraryActivity activity;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        onBeforeSetContent();

        // getLayoutView() is called twice when it returns a view, so an override that builds a new
        // view on each call passes the second one to setContentView.
        if (getLayoutView() != null) {
            setContentView(getLayoutView());
        } else if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        ButterKnife.bind(this);

        onViewsBound();
        initData();
        initViews();
        initListeners();
    }

    public View getLayoutView() {
        return null;
    }

    public void onBeforeSetContent() {

    }

    /**
     * Runs after the views are bound and before initData.
     */
    public void onViewsBound() {
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initViews();

    public abstract void initListeners();

    public void requestPermissions(String... permes) {
        // Request code 101 must match the case in permissionListener, or onPermissionGranted is
        // never called.
        AndPermission.with(this)
                .requestCode(101)
                .permission(permes)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Shown when the system asks for an explanation before asking the user
                        // again.
                        AndPermission.rationaleDialog(activity, rationale).show();
                    }
                })
                .start();
    }

    /**
     * Initialised during construction, so it already exists when requestPermissions runs.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case 101:
                    onPermissionGranted();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            //下面是手机调用必要权限的提示语句
            switch (requestCode) {
                case 101:
                    ToastUtils.show(activity, "拒绝必要权限会影响您的使用体验，请选择允许");
                    break;
            }

            // When the user has chosen never to be asked again, this offers a dialog that leads to
            // the app settings, using request code 300.
            if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                AndPermission.defaultSettingDialog(activity, 300).show();
            }
        }
    };
}
