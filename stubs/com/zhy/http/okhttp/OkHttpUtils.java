// Stand-in for okhttputils (com.zhy:okhttputils), which cannot be had here. Requests go out through
// the real okhttp3 client; only get() and post() are called by the app.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
