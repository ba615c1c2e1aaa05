/*
 * Bean for the user data in a login response. It has the same userId, nickname, portrait and
 * location as Account but no mobile, so copying it into an Account leaves the mobile to be set
 * from elsewhere.
 */
package com.lanmevel.xdy.model;

/**
 * 登录返回的用户信息。
 */
public class UserMsgBO {
    private String userId;
    private String nickname;
    private String portrait;
    private String location;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
