/*
 * Stand-in for ARouter's interceptor interface
 * (com.alibaba.android.arouter.facade.template.IInterceptor); see Route for why the router is a
 * stand-in. Nothing registers interceptors here (the code has no @Interceptor), so navigation runs
 * none.
 */
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

public interface IInterceptor {
    void init(Context context);

    void process(Postcard postcard, InterceptorCallback callback);
}
