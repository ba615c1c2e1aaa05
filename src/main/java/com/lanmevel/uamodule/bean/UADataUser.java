/*
 * Holds five user strings, each with a plain getter and setter and no checks. Any value, null
 * included, is stored exactly as given.
 */
package com.lanmevel.uamodule.bean;

/**
 * The user section of a report (JSON key user). Fields UACountUtil leaves unset are sent as "".
 */
public class UADataUser {

    /**
     * Every field is null until its setter runs. Nothing in this class replaces null with another
     * value.
     */
    private String id_card;
    private String mobile;
    private String user_name;
    private String user_id;
    private String original_channel;

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOriginal_channel() {
        return original_channel;
    }

    public void setOriginal_channel(String original_channel) {
        this.original_channel = original_channel;
    }

}
