/*
 * Plain mutable holder for one tab's text and icon; no checks are made, and fields never set stay
 * null.
 */
package com.lanmevel.xdy.model.response;

/**
 * 抢单页的一个标签：文字和图标。
 */
public class TabItemBean {
    private String text;
    private String icon;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
