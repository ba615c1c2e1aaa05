/*
 * Stand-in for the WeChat open SDK's factory (com.tencent.mm.opensdk.openapi.WXAPIFactory). The
 * real SDK is served, but here it is a stand-in so that a test can play WeChat's part:
 * - WeChat counts as not installed (isWXAppInstalled false, getWXAppSupportAPI 0, sendReq false)
 *   until a test calls setWXAppInstalled(true);
 * - every request given to sendReq is recorded, readable with getSentRequests();
 * - handleIntent turns the Intent WeChat would send back (extras errCode and type as ints; errStr,
 *   code, state as strings) into the response passed to onResp: a SendAuth.Resp for type 1
 *   (sign-in), else a BaseResp. An Intent without an errCode extra is not a WeChat answer and
 *   is not handled, so a payment never counts as paid unless a test sends errCode 0.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    /** The API level reported while WeChat counts as installed (a current WeChat). */
    private static final int SUPPORT_API_INSTALLED = 0x27000D00;

    private static volatile boolean wxAppInstalled;
    private static final List<BaseReq> SENT_REQUESTS = Collections.synchronizedList(new ArrayList<BaseReq>());

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(appId);
    }

    /** For tests: whether WeChat counts as installed on the device. */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    /** For tests: the requests given to sendReq so far, oldest first. */
    public static List<BaseReq> getSentRequests() {
        synchronized (SENT_REQUESTS) {
            return new ArrayList<>(SENT_REQUESTS);
        }
    }

    /** For tests: forgets the recorded requests and makes WeChat not installed again. */
    public static void reset() {
        SENT_REQUESTS.clear();
        wxAppInstalled = false;
    }

    private static final class StandInApi implements IWXAPI {
        private String appId;

        StandInApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return wxAppInstalled;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wxAppInstalled;
        }

        @Override
        public int getWXAppSupportAPI() {
            return wxAppInstalled ? SUPPORT_API_INSTALLED : 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            SENT_REQUESTS.add(req);
            return wxAppInstalled;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey("errCode")) {
                return false;
            }
            BaseResp resp;
            if (extras.getInt("type", 0) == SendAuth.TYPE) {
                resp = new SendAuth.Resp(extras);
            } else {
                resp = new BaseResp();
                resp.errCode = extras.getInt("errCode");
                resp.errStr = extras.getString("errStr");
            }
            handler.onResp(resp);
            return true;
        }
    }
}
