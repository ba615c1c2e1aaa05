/*
 * Pairs the Alipay parameters object with a PayCheckBO; both references stay null until their
 * setters run.
 */
package com.lanmevel.xdy.model.response;

public class AliPayBean {
    private AliPayParams aliPayMsg;
    private PayCheckBO payCheckBO;

    public AliPayParams getAliPayMsg() {
        return aliPayMsg;
    }

    public void setAliPayMsg(AliPayParams aliPayMsg) {
        this.aliPayMsg = aliPayMsg;
    }

    public PayCheckBO getPayCheckBO() {
        return payCheckBO;
    }

    public void setPayCheckBO(PayCheckBO payCheckBO) {
        this.payCheckBO = payCheckBO;
    }
}
