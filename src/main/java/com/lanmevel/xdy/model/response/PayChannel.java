/*
 * Holds a payment name, an icon address and a default flag. Because ifDefault is a primitive
 * boolean, an unset channel reads as not default, and nothing here stops several channels from
 * being marked default.
 */
package com.lanmevel.xdy.model.response;

/**
 * 支付方式：名称、图标和是否默认选中。
 */
public class PayChannel {
    private String payment;
    private String payIcon;
    private boolean ifDefault;

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPayIcon() {
        return payIcon;
    }

    public void setPayIcon(String payIcon) {
        this.payIcon = payIcon;
    }

    public boolean isIfDefault() {
        return ifDefault;
    }

    public void setIfDefault(boolean ifDefault) {
        this.ifDefault = ifDefault;
    }
}
