/*
 * Holds eleven string fields about the carrier, the connection and the location, each behind a
 * plain getter and setter that store or return the value unchanged. Any field that is not set
 * stays null.
 */
package com.lanmevel.uamodule.bean;

/**
 * The network section of a report (JSON key netWork); the location fields are set only when UaManager has a city.
 */
public class UADataNetwork {

    private String carrier;
    private String network_type;
    /**
     * wifi is its own string beside wifi_bssid and wifi_ssid, and nothing here keeps the three
     * consistent.
     */
    private String wifi;
    private String wifi_bssid;
    private String wifi_ssid;
    /**
     * Province and city codes are separate from the province and city names, and setting one does
     * not fill the other.
     */
    private String province_code;
    private String city_code;
    /**
     * Longitude and latitude are strings too, so the caller must format any number before setting
     * it.
     */
    private String lng;
    private String lat;
    private String province;
    private String city;

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getWifi_bssid() {
        return wifi_bssid;
    }

    public void setWifi_bssid(String wifi_bssid) {
        this.wifi_bssid = wifi_bssid;
    }

    public String getWifi_ssid() {
        return wifi_ssid;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
