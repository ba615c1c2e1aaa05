/*
 * Stand-in for the Baidu location SDK's listener (com.baidu.location.BDLocationListener), which
 * cannot be had here.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
