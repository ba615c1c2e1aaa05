/*
 * Stand-in for the WeChat open SDK's request base (com.tencent.mm.opensdk.modelbase.BaseReq),
 * which is a stand-in here so that a test can play WeChat's part.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** The request kind: 1 sign-in (SendAuth), 5 payment (PayReq). */
    public abstract int getType();
}
