/*
 * Adds a list of messages to PageBean, whose paging fields are not declared here. Each entry is a
 * nested MessageList of eight strings with plain accessors. The list is returned as the same
 * instance that was set, and the list and every field stay null until set.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.PageBean;

import java.util.ArrayList;

/**
 * 消息列表的一页。
 */
public class MessageData extends PageBean {
    /**
     * Null when no page has been set, which is distinct from an empty page.
     */
    private ArrayList<MessageList> resultObj;

    public ArrayList<MessageList> getResultObj() {
        return resultObj;
    }

    public void setResultObj(ArrayList<MessageList> resultObj) {
        this.resultObj = resultObj;
    }

    /**
     * 一条消息。type "SYS" is a system message; createTime is milliseconds as text;
     * linkType "H5_LINK" opens linkUrl in a web page, other types name a screen in linkUrl.
     */
    public static class MessageList {
        private String type;
        private String title;
        private String content;
        private String image;
        /**
         * Text rather than a number, so it has to be parsed before any date arithmetic or sorting.
         */
        private String createTime;
        /**
         * A string, so link kinds are matched by string comparison. linkUrl and linkContent are
         * separate fields, set and read independently of linkType.
         */
        private String linkType;
        private String linkUrl;
        private String linkContent;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getLinkContent() {
            return linkContent;
        }

        public void setLinkContent(String linkContent) {
            this.linkContent = linkContent;
        }
    }
}
