/*
 * Stand-in for the WeChat open SDK's sign-in messages (com.tencent.mm.opensdk.modelmsg.SendAuth),
 * which is a stand-in here so that a test can play WeChat's part. Resp(Bundle) reads the extras
 * of the Intent WeChat would send back: errCode, errStr, code and state. A bundle without an
 * errCode counts as cancelled, never as a grant.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        public Resp(Bundle bundle) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            errCode = bundle.getInt("errCode", ErrCode.ERR_USER_CANCEL);
            errStr = bundle.getString("errStr");
            code = bundle.getString("code");
            state = bundle.getString("state");
        }
    }
}
