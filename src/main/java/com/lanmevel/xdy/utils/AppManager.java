/*
 * Keeps a process-wide stack of activities through one lazily created instance. Activities are
 * pushed in addActivity, which first drops any entries that are already finishing, and taken out
 * again by reference in removeActivity.
 */
package com.lanmevel.xdy.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManager {

    private static AppManager instance;

    /**
     * Holds strong references, so an activity stays reachable until it is removed or pruned during
     * a later add.
     */
    private Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // Pruning before each add stops finished activities from building up; e.g. stack [A
        // finishing, B] plus C gives [B, C].
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        // No check for duplicates: adding the same activity twice stores it twice.
        activityStack.add(activity);
    }

    /**
     * 从堆栈移除Activity
     */
    public void removeActivity(Activity activity) {
        // Removes only the first matching entry and does nothing when the activity is absent.
        activityStack.remove(activity);
    }
}
