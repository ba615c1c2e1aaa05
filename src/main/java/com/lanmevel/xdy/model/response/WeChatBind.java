/*
 * Mutable holder for the outcome of a WeChat login: a bind flag plus the user data it refers to.
 */
package com.lanmevel.xdy.model.response;

/**
 * 微信登录结果：hasBind 表示已绑定手机号。
 */
public class WeChatBind {
    private boolean hasBind;
    /**
     * Null until set; it is not tied to hasBind here.
     */
    private WXLoginMsg loginMsg;

    public boolean isHasBind() {
        return hasBind;
    }

    public void setHasBind(boolean hasBind) {
        this.hasBind = hasBind;
    }

    public WXLoginMsg getLoginMsg() {
        return loginMsg;
    }

    public void setLoginMsg(WXLoginMsg loginMsg) {
        this.loginMsg = loginMsg;
    }
}
