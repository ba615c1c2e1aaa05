/*
 * Sends every navigation whose path exactly equals the order detail route to the login route and
 * cancels the original request. Any other path continues unchanged, and init does nothing.
 */
package com.lanmevel.xdy.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginIntercepter implements IInterceptor {

    @Override
    public void init(Context context) {
    }


    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard.getPath().equals("/group_activity//OrderDetailActivity")) {
            ARouter.getInstance().build("/group_activity//LoginActivity").navigation();
            // Interrupting here keeps the order detail screen from opening once login navigation
            // starts.
            callback.onInterrupt(new RuntimeException("Redirected to login"));
        } else {
            callback.onContinue(postcard);
        }
    }
}
