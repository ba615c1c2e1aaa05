/*
 * Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), which cannot
 * be had here. No positioning and no network: start() posts, on the main looper, a BDLocation
 * built from the location setting to every registered listener, and repeats every scan span
 * (when the span is 1000 ms or more) until stop(). The setting is the one a test gives with
 * setLocation, else the system properties baidu.location.latitude, baidu.location.longitude,
 * baidu.location.province and baidu.location.city; with neither the city (and province) is empty.
 * The address is filled only when the option asks for it.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile boolean locationSet;
    private static volatile double testLatitude;
    private static volatile double testLongitude;
    private static volatile String testProvince;
    private static volatile String testCity;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation currentLocation() {
        double latitude;
        double longitude;
        String province;
        String city;
        if (locationSet) {
            latitude = testLatitude;
            longitude = testLongitude;
            province = testProvince;
            city = testCity;
        } else {
            latitude = parse(System.getProperty("baidu.location.latitude"));
            longitude = parse(System.getProperty("baidu.location.longitude"));
            province = System.getProperty("baidu.location.province");
            city = System.getProperty("baidu.location.city");
        }
        Address address = option.needAddress ? new Address(province, city) : new Address(null, null);
        return new BDLocation(latitude, longitude, address);
    }

    private static double parse(String value) {
        if (value == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** For tests: every client reports this location from now on. */
    public static void setLocation(double latitude, double longitude, String province, String city) {
        testLatitude = latitude;
        testLongitude = longitude;
        testProvince = province;
        testCity = city;
        locationSet = true;
    }

    /** For tests: drops the location set with setLocation (the system properties apply again). */
    public static void clearLocation() {
        locationSet = false;
        testProvince = null;
        testCity = null;
    }
}
