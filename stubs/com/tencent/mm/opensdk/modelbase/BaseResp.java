/*
 * Stand-in for the WeChat open SDK's response base (com.tencent.mm.opensdk.modelbase.BaseResp),
 * which is a stand-in here so that a test can play WeChat's part. IWXAPI.handleIntent builds it
 * from the extras of the Intent WeChat would send back.
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
}
