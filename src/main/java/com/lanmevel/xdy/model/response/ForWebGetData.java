/*
 * Gathers eight strings about a user and the app into one object, with one getter and setter pair
 * per field. Nothing is validated, so any field may be null or empty when read.
 */
package com.lanmevel.xdy.model.response;

/**
 * 传给网页的用户和应用信息。
 */
public class ForWebGetData {
    private String userId;
    /**
     * Phone and card id are personal data held as plain text, and the class itself applies no
     * masking.
     */
    private String phone;
    private String unionUserId;
    private String userFullName;
    private String userCardId;
    /**
     * The three app fields are independent strings. The version is not parsed, so comparing
     * versions means parsing this text first.
     */
    private String appChannel;
    private String appVersion;
    private String appName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUnionUserId() {
        return unionUserId;
    }

    public void setUnionUserId(String unionUserId) {
        this.unionUserId = unionUserId;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(String userCardId) {
        this.userCardId = userCardId;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
