/*
 * Application base that stores the screen size and status bar height in static fields at startup
 * and keeps a static list of activities in the order they were added. The last entry counts as the
 * top activity, the one before it as the previous activity and the first as the root. Nothing here
 * adds activities by itself: callers must call addActivity and removeActivity. finishAllExceptRoot
 * finishes every non-null entry after index 0 and drops it from the list.
 */
package com.lanmevel.library.gjj.Base;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseApplication extends Application{

    public static BaseApplication instance;

    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;

    public static List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // The list is static, so it is reset here and a new Application instance starts with no
        // tracked activities.
        activities.clear();

        initDisplayMetrics();
    }

    private void initDisplayMetrics() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        statusBarHeight = getStatusBarHeight();
    }

    /**
     * Returns 0 whenever the lookup fails.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            // Reads the platform's internal dimension id by reflection. A missing class or field,
            // or any other exception, is caught, and the height stays 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            // internal resource not available, keep 0
        }
        return result;
    }

    public static Activity getTopActivity() {
        if (activities.size() >= 1) {
            return activities.get(activities.size() - 1);
        }

        return null;
    }

    public static void addActivity(Activity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    public static Activity getPreviousActivity() {
        // At least two entries are needed, because the previous activity is the second-to-last
        // one.
        if (activities.size() >= 2) {
            return activities.get(activities.size() - 2);
        }

        return null;
    }

    public static Activity getRootActivity() {
        if (activities.size() >= 1) {
            return activities.get(0);
        }

        return null;
    }

    public static void finishAllExceptRoot() {
        if (activities.size() >= 1) {
            for (int i = 1; i < activities.size(); i++) {
                Activity activity = activities.get(i);
                if (activity != null) {
                    activity.finish();
                    // Removing at i shifts later entries down, so i-- makes the loop check the
                    // same index again. For example, [A,B,C] finishes B to give [A,C], then
                    // finishes C to give [A]. Null entries are skipped and stay in the list.
                    activities.remove(i);
                    i--;
                }
            }
        }
    }
}
