/*
 * Stand-in for ARouter's interceptor callback
 * (com.alibaba.android.arouter.facade.callback.InterceptorCallback); see Route for why the router
 * is a stand-in.
 */
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface InterceptorCallback {
    void onContinue(Postcard postcard);

    void onInterrupt(Throwable exception);
}
