/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call. It returns the
 * signed-in user's ID and opens ShareActivity with share data. It keeps the context for account
 * lookup and analytics, and the activity that launches the share screen.
 */
package com.lanmevel.xdy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.activity.ShareActivity;

public class H5CallOperation {
    private View hostView;
    private Context context;
    private Activity activity;

    public H5CallOperation(Context context, Activity activity, View view) {
        this.context = context;
        this.hostView = view;
        this.activity = activity;
    }

    @JavascriptInterface
    public void call(String str) {
    }

    @JavascriptInterface
    public String getUserId() {
        return Utility.getAccount(context).getUserId();
    }

    @JavascriptInterface
    public void openSharedMenu(String title, String content, String imgPath, String url) {
        // Records a share event before opening ShareActivity; the four strings are passed on as
        // intent extras.
        UACountUtil.trackEvent("5030171000000", "", "分享给好友", context);//分享统计
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("imgPath", imgPath);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public String toCommonJson() {
        return "";
    }

}
