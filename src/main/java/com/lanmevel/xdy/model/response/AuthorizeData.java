/*
 * Has the same two fields as AssetsData in a separate type, so neither can be passed in place of
 * the other.
 */
package com.lanmevel.xdy.model.response;

/**
 * 资质认证的一项：图标和说明文字。
 */
public class AuthorizeData {
    private String icon;
    private String content;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
