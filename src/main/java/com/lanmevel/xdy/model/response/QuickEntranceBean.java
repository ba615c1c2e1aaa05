package com.lanmevel.xdy.model.response;

/**
 * 首页快捷入口。urlType "NATIVE" opens the screen named by nativeType, any other type
 * opens url in a web page; ifLogin means the entry needs a signed-in user.
 */
public class QuickEntranceBean {
    private String title;
    private String entranceIcon;
    private String urlType;
    private String nativeType;
    private String url;
    private boolean ifLogin;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEntranceIcon() {
        return entranceIcon;
    }

    public void setEntranceIcon(String entranceIcon) {
        this.entranceIcon = entranceIcon;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getNativeType() {
        return nativeType;
    }

    public void setNativeType(String nativeType) {
        this.nativeType = nativeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIfLogin() {
        return ifLogin;
    }

    public void setIfLogin(boolean ifLogin) {
        this.ifLogin = ifLogin;
    }
}
