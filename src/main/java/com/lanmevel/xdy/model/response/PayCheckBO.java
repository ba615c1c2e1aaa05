/*
 * Holds an int result code with a message and a certification status string. Because resultCode is
 * a primitive int, an unset code reads as 0, which callers cannot tell apart from an explicit 0.
 */
package com.lanmevel.xdy.model.response;

/**
 * 支付前的检查结果：resultCode 111111 表示需要先认证，certificationStatus 是当前认证状态。
 */
public class PayCheckBO {
    private int resultCode;
    private String resultMsg;
    private String certificationStatus;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(String certificationStatus) {
        this.certificationStatus = certificationStatus;
    }
}
