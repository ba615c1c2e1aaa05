/*
 * Pairs a city name with a city code as two plain strings, each null until set.
 */
package com.lanmevel.xdy.model.response;

/**
 * 城市：名称和编码。
 */
public class HotCity {
    private String city;
    private String cityCode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
