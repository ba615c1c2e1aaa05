/*
 * Holds seven string fields, each read and written by a plain getter and setter with no check or
 * conversion. A field left unset stays null. Fields and accessors keep underscore names such as
 * big_app_id, used as they stand.
 */
package com.lanmevel.uamodule.bean;

/**
 * The app section of a report (JSON key app); UACountUtil fills every field.
 */
public class UADataApp {

    private String user_agent;
    private String gap;
    /**
     * A field separate from app_id. Both are plain strings, and nothing here ties one to the
     * other.
     */
    private String big_app_id;
    private String app_id;
    private String plat;
    private String version;
    private String channel;

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getGap() {
        return gap;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public String getBig_app_id() {
        return big_app_id;
    }

    public void setBig_app_id(String big_app_id) {
        this.big_app_id = big_app_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
