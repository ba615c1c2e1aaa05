/*
 * Stand-in for ARouter's navigation request (com.alibaba.android.arouter.facade.Postcard); see
 * Route for why the router is a stand-in. navigation starts the Activity routed to the path.
 */
package com.alibaba.android.arouter.facade;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class Postcard {

    private final String path;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this);
    }
}
