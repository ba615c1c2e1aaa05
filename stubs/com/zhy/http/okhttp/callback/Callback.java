// Stand-in for okhttputils' com.zhy.http.okhttp.callback.Callback: what a request call reports to.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs off the main thread; its result goes to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Runs on the main looper when the request fails, gets a non-2xx status or cannot be parsed. */
    public abstract void onError(Call call, Exception e, int id);

    /** Runs on the main looper with what parseNetworkResponse returned. */
    public abstract void onResponse(T response, int id);
}
