/*
 * Callback for OkHttpUtils requests that reads the whole response body as a String and leaves
 * onError and onResponse to subclasses.
 */
package com.lanmevel.uamodule.bean;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract  class HttpCallBack extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
