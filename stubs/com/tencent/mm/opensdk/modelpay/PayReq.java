/*
 * Stand-in for the WeChat open SDK's payment request (com.tencent.mm.opensdk.modelpay.PayReq),
 * which is a stand-in here so that a test can play WeChat's part. It only carries the order
 * fields; sending it pays nothing.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public static final int TYPE = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return TYPE;
    }
}
