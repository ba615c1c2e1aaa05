/*
 * Holds the logged-in user's identity and profile fields and turns itself into JSON text for
 * storage. fastjson reads that text back through the implicit no-argument constructor and the
 * setters.
 */
package com.lanmevel.xdy.model;

import com.alibaba.fastjson.JSON;

/**
 * 登录用户信息
 * Saved by Utility.saveAccount as toString() and read back with fastjson, so toString() is the
 * JSON of this bean.
 */
public class Account {
    private String userId;
    private String mobile;
    private String nickname;
    private String portrait;
    private String location;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        // fastjson builds the text from the getters and by default leaves out properties whose
        // value is null, so an account with no portrait stores no portrait key.
        return JSON.toJSONString(this);
    }
}
