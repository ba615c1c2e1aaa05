/*
 * One banner entry held as three independent strings with no logic. Each instance holds a single
 * banner, and each field stays null until set.
 */
package com.lanmevel.xdy.model.response;

/**
 * 轮播图：logo 是图片地址，url 是点击打开的链接，marking 是统计用的标记。
 */
public class BannerDataList {
    private String logo;
    private String url;
    private String marking;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMarking() {
        return marking;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }
}
