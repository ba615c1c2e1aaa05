package com.lanmevel.xdy.utils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter跳转
 */
public class ARouterUtil {

    // Activities are routed under this group, e.g. "/group_activity/MyMessageActivity".
    private static final String ACTIVITY_GROUP = "/group_activity/";

    /**
     * 按页面名跳转
     *
     * @param activityName the name in the page's route, e.g. "MyMessageActivity"
     */
    public static void navigate(String activityName) {
        ARouter.getInstance().build(ACTIVITY_GROUP + activityName).navigation();
    }
}
