/*
 * Adapts the OkHttp utility callback so every response reaches the subclass as its full body text,
 * unless a subclass overrides parseBody.
 */
package com.lanmevel.xdy.interfaces;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class HttpCallBack extends Callback {
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseBody(response, id);
    }

    public String parseBody(Response response, int id) throws IOException {
        return response.body().string();
    }
}
