package com.lanmevel.uamodule.bean;

/**
 * City and position held by UaManager; UACountUtil reads it into the posted form and the network
 * section.
 */
public class UaCity {

    //省份id
    private int provinceId;

    //省份名称
    private String proviceName;

    //城市id
    private int cityId;

    //城市名称
    private String cityName;

    //区域编码
    private int areaId;

    //经度
    private double longitude;

    //纬度
    private double latitude;

    public int getProvinceId() {
        return provinceId;
    }

    public String getProviceName() {
        return proviceName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getAreaId() {
        return areaId;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
