/*
 * Holds an Alipay parameter string and its order id. The orderId field is declared after its
 * accessors, which Java allows.
 */
package com.lanmevel.xdy.model.response;

public class AliPayParams {
    private String aliPayParam;

    public String getAliPayParam() {
        return aliPayParam;
    }

    public void setAliPayParam(String aliPayParam) {
        this.aliPayParam = aliPayParam;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String orderId;
}
