/*
 * Latest version info: a version string, a showPoint flag and a url, each with plain accessors.
 * When nothing is set, showPoint reads false and the strings read null, and the version is kept as
 * text, not parsed.
 */
package com.lanmevel.xdy.model.response;

public class RecentVersionBean {
    private String recentVersion;
    private boolean showPoint;

    public String getRecentVersion() {
        return recentVersion;
    }

    public void setRecentVersion(String recentVersion) {
        this.recentVersion = recentVersion;
    }

    public boolean isShowPoint() {
        return showPoint;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;
}
