/*
 * Callbacks for each network state the connectivity receiver can detect.
 */
package com.zh.downloadversion.impl;

public interface OnNetworkStatusListener {

    void onNoNetworkInfo();

    void onDisconnected();

    void onConnectedUnavailable();

    void onWifiConnected();

    void onMobileConnected();
}
