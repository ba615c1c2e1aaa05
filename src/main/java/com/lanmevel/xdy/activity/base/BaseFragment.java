/*
 * Base fragment on top of BaseLibraryFragment that fills in empty defaults for the library's
 * abstract hooks and adds finer ones of its own: onViewsBound calls initAdapters then initView,
 * onCreateView calls initListener then setListeners once the parent has built the view, and
 * visibility changes call onLazyLoad or onInvisible. It also offers a login check and a shortcut
 * to start another activity, and forwards resume and pause to Umeng analytics using the inherited
 * activity field.
 */
package com.lanmevel.xdy.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.lanmevel.library.gjj.Base.BaseLibraryFragment;
import com.lanmevel.xdy.utils.Utility;

/**
 * Fragment 基类
 */

public abstract class BaseFragment extends BaseLibraryFragment {
    /**
     * 判断是否登录
     */
    public boolean isLoggedIn() {
        // Logged in means Utility.getAccount returns a non-null value for the host activity.
        return Utility.getAccount(activity) != null;
    }


    /**
     * 打开新的activity
     */
    public void openActivity(Class<?> activityClass) {
        // Starts the target with no extras or flags, using the inherited activity as the context.
        Intent intent = new Intent(activity, activityClass);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener hooks run only after the parent returns the view, so subclasses can attach
        // listeners to views built there.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initListener();
        setListeners();
        return view;
    }

    /**
     * 子类在initListeners之前的钩子：先建适配器，再初始化控件
     */
    @Override
    public void onViewsBound() {
        // Adapters are created before initView so views set up there can be handed ready adapters.
        initAdapters();
        initView();
    }

    /**
     * 可见时懒加载，不可见时通知子类
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint that arrives before rootView exists skips onLazyLoad and is not replayed
        // later; once rootView exists, onLazyLoad runs on every visible hint, not just the first.
        if (isVisibleToUser && rootView != null) {
            onLazyLoad();
        } else if (!isVisibleToUser) {
            // The invisible callback fires whether or not rootView exists.
            onInvisible();
        }
    }

    public void initAdapters() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void setListeners() {
    }

    public void onLazyLoad() {
    }

    public void onInvisible() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onPermissionGranted() {
    }

    /**
     * 友盟统计加载
     */
    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause against the host activity rather than the fragment.
        MobclickAgent.onPause(activity);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(activity);

    }
}
