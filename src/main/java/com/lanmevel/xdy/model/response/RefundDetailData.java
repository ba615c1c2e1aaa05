/*
 * Holds one refund's status code, status message, icon, content, reason, conclusion, button text,
 * call link and a list of proof photo strings, all set and read through plain accessors. status is
 * a code string while statusMsg is separate text, so nothing keeps the two in step.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

/**
 * 退单详情。status: "AU" 审核中, "NP" 未通过, "SU" 成功, "CA" 已取消.
 */
public class RefundDetailData {
    /**
     * Compared as a string, and a value outside the listed codes is stored as is.
     */
    private String status;
    private String statusMsg;
    private String icon;
    private String content;
    private String reason;
    private String conclusion;
    private String buttonText;
    /**
     * A string only; nothing here parses it or checks its scheme.
     */
    private String callLink;
    /**
     * The same list instance that was set. It is null until set and may be empty, so both cases
     * need handling before photos are shown.
     */
    private ArrayList<String> proofPhotoList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getCallLink() {
        return callLink;
    }

    public void setCallLink(String callLink) {
        this.callLink = callLink;
    }

    public ArrayList<String> getProofPhotoList() {
        return proofPhotoList;
    }

    public void setProofPhotoList(ArrayList<String> proofPhotoList) {
        this.proofPhotoList = proofPhotoList;
    }
}
