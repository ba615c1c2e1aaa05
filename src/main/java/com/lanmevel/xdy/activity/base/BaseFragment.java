package com.lanmevel.xdy.activity.base;

import android.content.Intent;
import android.view.View;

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
        // Logged in means Utility.getUserInfo returns a non-null value for the host activity.
        return Utility.getUserInfo(activity) != null;
    }


    /**
     * 打开新的activity
     */
    public void openActivity(Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        // Starts the activity with no extras or flags.
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * 友盟统计加载
     */
    @Override
    public void onPause() {
        super.onPause();
        // Paired with the call in onResume so the fragment's visible time follows its lifecycle.
        MobclickAgent.a(activity);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.b(activity);

    }
}
