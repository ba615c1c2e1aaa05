/*
 * Top-level report object with four string fields and one nested content object, each behind a
 * plain getter and setter. Unset fields stay null.
 */
package com.lanmevel.uamodule.bean;

/**
 * One report, sent as the u_vs form field.
 */
public class UADataModel {

    private String seq_id;
    private String uuid;
    private String service;
    /**
     * time is a string here, unlike the long times of the events section.
     */
    private String time;
    private UADataContent content;

    public String getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(String seq_id) {
        this.seq_id = seq_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public UADataContent getContent() {
        return content;
    }

    /**
     * Stores the reference it is given, so later changes to that object show in this report.
     */
    public void setContent(UADataContent content) {
        this.content = content;
    }

}
