/*
 * Holds one chargeback row as six plain strings with paired getters and setters. No field is
 * checked or converted, so any value set is returned unchanged, and an unset field reads as null.
 */
package com.lanmevel.xdy.model.response;

/**
 * 退单列表的一条：id 用于打开退单详情。
 */
public class ChargeBackList {
    private String id;
    private String icon;
    private String name;
    private String statusMsg;
    private String reason;
    /**
     * Kept as text, so any date formatting or parsing is left to whoever reads it.
     */
    private String gmtApply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGmtApply() {
        return gmtApply;
    }

    public void setGmtApply(String gmtApply) {
        this.gmtApply = gmtApply;
    }
}
