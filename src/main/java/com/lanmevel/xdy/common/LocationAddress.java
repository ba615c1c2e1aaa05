package com.lanmevel.xdy.common;

import com.baidu.location.Address;

/**
 * 定位结果
 * Set by BaiduLocationService when a fix with a city arrives; null until then.
 */
public class LocationAddress {

    public static Address address;
    public static Address currentLocation;
    public static double latitude;
    public static double longitude;
}
