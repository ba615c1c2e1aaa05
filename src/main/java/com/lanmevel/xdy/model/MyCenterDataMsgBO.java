/*
 * Bean for the personal-centre response. Every field is a String with a getter and setter and no
 * logic, so values stay exactly as they were set. The nested LinkData is a separate static bean
 * with the same plain shape.
 */
package com.lanmevel.xdy.model;

/**
 * 个人中心数据。money is text as the server sends it; certStatusHtml is shown as HTML.
 */
public class MyCenterDataMsgBO {
    /**
     * userId repeats the identity kept in Account. Nothing here links the two objects, so
     * refreshing one does not update the other.
     */
    private String userId;
    private String nickname;
    private String portrait;
    /**
     * This class names the field phoneNumber, while Account calls the same kind of value mobile. A
     * JSON key that fills one therefore does not fill the other.
     */
    private String phoneNumber;
    private String location;
    /**
     * money is kept as text, not a number, so it can be shown unchanged. Any arithmetic needs an
     * explicit parse, which fails on a null or non-numeric value.
     */
    private String money;
    /**
     * certStatus and certStatusHtml are independent strings. This class never derives one from the
     * other, so a screen that shows the HTML cannot rely on it matching certStatus.
     */
    private String certStatus;
    private String certStatusHtml;
    /**
     * The URL fields are used as given. None is checked or joined with ConstantURL.BASE_URL here,
     * so a relative value stays relative.
     */
    private String hallUrl;
    private String invitationUrl;
    private String recommendDownloadUrl;
    /**
     * recommendDownloadImg and recommendDownloadText are independent of recommendDownloadUrl, and
     * any of the three may be null on its own.
     */
    private String recommendDownloadImg;
    private String recommendDownloadText;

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

    public String getCertStatusHtml() {
        return certStatusHtml;
    }

    public void setCertStatusHtml(String certStatusHtml) {
        this.certStatusHtml = certStatusHtml;
    }

    public String getHallUrl() {
        return hallUrl;
    }

    public void setHallUrl(String hallUrl) {
        this.hallUrl = hallUrl;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }

    public String getRecommendDownloadUrl() {
        return recommendDownloadUrl;
    }

    public void setRecommendDownloadUrl(String recommendDownloadUrl) {
        this.recommendDownloadUrl = recommendDownloadUrl;
    }

    public String getRecommendDownloadImg() {
        return recommendDownloadImg;
    }

    public void setRecommendDownloadImg(String recommendDownloadImg) {
        this.recommendDownloadImg = recommendDownloadImg;
    }

    public String getRecommendDownloadText() {
        return recommendDownloadText;
    }

    public void setRecommendDownloadText(String recommendDownloadText) {
        this.recommendDownloadText = recommendDownloadText;
    }

    /**
     * 个人中心的一个入口：标题、说明、图标和链接。
     */
    public static class LinkData {
        /**
         * LinkData is a static nested class, so it can be created without an instance of
         * MyCenterDataMsgBO, as a JSON mapper must when it builds it on its own. Its four strings
         * stay null until set.
         */
        private String title;
        private String desc;
        private String icon;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
