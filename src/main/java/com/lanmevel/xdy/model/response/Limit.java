/*
 * Holds a limit code and a message as strings. Because the code is text, callers compare it with
 * string equality rather than as a number.
 */
package com.lanmevel.xdy.model.response;

/**
 * 访问限制信息：limitCode 4001 需滑块验证，4002 黑名单；limitMsg 为提示文字。
 */
public class Limit {
    private String limitCode;
    private String limitMsg;

    public String getLimitCode() {
        return limitCode;
    }

    public void setLimitCode(String limitCode) {
        this.limitCode = limitCode;
    }

    public String getLimitMsg() {
        return limitMsg;
    }

    public void setLimitMsg(String limitMsg) {
        this.limitMsg = limitMsg;
    }
}
