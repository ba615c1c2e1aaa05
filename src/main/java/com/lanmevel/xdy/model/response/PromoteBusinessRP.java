/*
 * Holds an id, an image address and a count text as three strings; countMsg is display text, not a
 * number that can be added to.
 */
package com.lanmevel.xdy.model.response;

/**
 * 推广工具：id、图片地址和使用次数文字。
 */
public class PromoteBusinessRP {
    private String id;
    private String url;
    private String countMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCountMsg() {
        return countMsg;
    }

    public void setCountMsg(String countMsg) {
        this.countMsg = countMsg;
    }
}
