/*
 * Stand-in for ARouter (com.alibaba.android.arouter.launcher.ARouter). The real arouter-api cannot
 * load its route table under Robolectric (it scans the APK's dex), so this one builds it at
 * init(Application): it lists the app's Activities declared in the manifest (PackageManager) and
 * maps each one's @Route path to its class. build(path).navigation() then starts that Activity
 * (on the main looper). Before init, or for a path no Activity declares, nothing starts: the miss
 * is logged and navigation returns null.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();

    private static volatile Context appContext;
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    private ARouter() {
    }

    public static void init(Application application) {
        Map<String, Class<?>> found = new HashMap<>();
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    try {
                        Class<?> type = Class.forName(activity.name, false, application.getClassLoader());
                        Route route = type.getAnnotation(Route.class);
                        if (route != null) {
                            found.put(route.path(), type);
                        }
                    } catch (ClassNotFoundException | LinkageError e) {
                        Log.w(TAG, "cannot load " + activity.name + ": " + e);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot list activities: " + e);
        }
        synchronized (ROUTES) {
            ROUTES.clear();
            ROUTES.putAll(found);
        }
        appContext = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Starts the Activity routed to the postcard's path; used by Postcard.navigation. */
    public Object navigation(Context context, Postcard postcard) {
        final Context start = context != null ? context : appContext;
        if (start == null) {
            Log.w(TAG, "init(Application) was not called; cannot navigate to " + postcard.getPath());
            return null;
        }
        Class<?> target;
        synchronized (ROUTES) {
            target = ROUTES.get(postcard.getPath());
        }
        if (target == null) {
            Log.w(TAG, "There is no route matched: " + postcard.getPath());
            return null;
        }
        final Intent intent = new Intent(start, target);
        if (!(start instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.startActivity(intent);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    start.startActivity(intent);
                }
            });
        }
        return null;
    }
}
