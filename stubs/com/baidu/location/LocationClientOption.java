/*
 * Stand-in for the Baidu location SDK's request options (com.baidu.location.LocationClientOption),
 * which cannot be had here. The options are kept; LocationClient uses the scan span and the
 * address flag.
 */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType;
    boolean cacheDisabled;
    boolean needAddress;
    int priority;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
