/*
 * Mutable holder for the user data returned by a WeChat login. Every field is a string, stored and
 * returned unchanged.
 */
package com.lanmevel.xdy.model.response;

/**
 * 微信登录返回的用户信息；phoneNumber 是加密的。
 */
public class WXLoginMsg {
    /**
     * The app's own user id; unionid is a separate value, and neither is derived from the other
     * here.
     */
    private String userId;
    private String unionid;
    private String nickname;
    private String portrait;
    /**
     * Kept in its encrypted form; nothing in this class decrypts it, so it cannot be shown or
     * validated as a number.
     */
    private String phoneNumber;
    /**
     * Free text; nothing here parses it into coordinates.
     */
    private String location;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
