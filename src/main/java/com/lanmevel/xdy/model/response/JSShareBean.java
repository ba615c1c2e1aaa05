/*
 * Holds four share fields as strings with plain accessors: link, image address, title and
 * description. None is checked, so a missing link or image reaches the caller as null.
 */
package com.lanmevel.xdy.model.response;

/**
 * 网页请求分享时传来的内容。
 */
public class JSShareBean {
    private String shareLink;
    /**
     * An address string only; no image is fetched here.
     */
    private String shareImageUrl;
    private String shareTitle;
    private String shareDesc;

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }
}
