/*
 * Holds one title string and one url string with plain accessors; the url is not parsed or
 * checked.
 */
package com.lanmevel.xdy.model.response;

/**
 * 学习专区的一篇文章：标题和链接。
 */
public class LearnListRp {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
