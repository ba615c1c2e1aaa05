/*
 * Base fragment that reports each pause and resume to the Umeng MobclickAgent analytics using the
 * host activity, and can tell whether an account is stored.
 */
package com.lanmevel.xdy.activity.baseactivity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanmevel.library.gjj.Base.BaseLibraryFragment;
import com.lanmevel.xdy.utils.Utility;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends BaseLibraryFragment {

    /**有有效数据*/
    public boolean hasValidSource() {
        // True only when Utility.getAccount returns a non-null account for the host activity; null
        // counts as having no valid data.
        return Utility.getAccount(activity) != null;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // super runs first, then the pause is reported for the host activity.
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(activity);
    }
}
