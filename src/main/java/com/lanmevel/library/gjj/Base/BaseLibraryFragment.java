/*
 * Fragment base that inflates getLayoutId() into rootView and binds it with Butter Knife, then
 * runs the subclass hooks in its own order. It keeps the host activity for the toast and settings
 * dialog in the permission callback. That callback mirrors the activity version: code 101 leads to
 * onPermissionGranted on success and to a toast on denial.
 */
package com.lanmevel.library.gjj.Base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lanmevel.library.gjj.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Init order differs from the activity: onViewsBound, initListeners, then initViews, then initData.
 */
public abstract class BaseLibraryFragment extends Fragment implements View.OnClickListener, IBaseActivity {

    public Activity activity;
    public View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);

        // Captured during view creation. The permission callback later uses this reference rather
        // than calling getActivity() again.
        activity = getActivity();

        onBeforeSetContent();

        ButterKnife.bind(this, rootView);

        onViewsBound();
        initListeners();
        initViews();
        initData();

        return rootView;
    }

    public void onBeforeSetContent() {
    }

    /**
     * Runs after the views are bound and before initListeners.
     */
    public void onViewsBound() {
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initViews();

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
                    // Uses the activity captured in onCreateView, so it depends on the view having
                    // been created first.
                    ToastUtils.show(activity, "拒绝必要权限会影响您的使用体验，请选择允许");
                    break;
            }

            if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                AndPermission.defaultSettingDialog(activity, 300).show();
            }
        }
    };
}
