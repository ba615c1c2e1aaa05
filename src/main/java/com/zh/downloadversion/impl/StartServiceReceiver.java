/*
 * Listens for connectivity broadcasts and turns the carried NetworkInfo into a numeric code in the
 * shared static ConstantUtils.networkType. It then forwards the same event to an optional
 * OnNetworkStatusListener and afterwards to an optional DownLoadUtils. The two-argument
 * constructor wires both targets. Either target may be null, in which case only the static code
 * changes. Each branch writes the code before calling out, so callbacks that read ConstantUtils
 * see the new value.
 */
package com.zh.downloadversion.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zh.downloadversion.utils.ConstantUtils;
import com.zh.downloadversion.utils.DownLoadUtils;
import com.zh.downloadversion.utils.VLogUtils;

public class StartServiceReceiver extends BroadcastReceiver {
    /**
     * Optional target; when null, network events are not passed on to the downloader.
     */
    public DownLoadUtils downLoadUtils;
    public OnNetworkStatusListener listener;

    /** 清单中声明的接收者由系统以无参构造创建,此时只更新网络状态 **/
    public StartServiceReceiver() {
    }

    /**
     * Either argument may be null; every callback site checks its target before calling it.
     */
    public StartServiceReceiver(DownLoadUtils downLoadUtils, OnNetworkStatusListener listener) {
        this.downLoadUtils = downLoadUtils;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored and leaves networkType unchanged.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // The extra can be absent, giving null, which the handler reports as the no-info case.
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            handleNetworkInfo(info);
        }
    }

    // networkType: -1 no info, 0 disconnected, 1 connected but unavailable, 2 mobile, 3 wifi, 4 connected
    private void handleNetworkInfo(NetworkInfo info) {
        if (info != null) {
            VLogUtils.logDebug("netstatus", "总网络 info非空");
            // States other than CONNECTED and DISCONNECTED, such as CONNECTING, match no branch,
            // so they cause no update and no callbacks.
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                VLogUtils.logDebug("netstatus", "总网络 已连接网络");
                if (info.isAvailable()) {
                    VLogUtils.logDebug("netstatus", "总网络 已连接网络，并且可用");
                    // Written first as the generic connected code; a wifi or mobile type then
                    // overwrites it, so wifi ends at 3. Any other type, such as ethernet, keeps 4
                    // and fires no callback.
                    ConstantUtils.networkType = 4;
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        VLogUtils.logDebug("netstatus", "总网络 连接的是wifi网络");
                        ConstantUtils.networkType = 3;
                        // In every branch the listener is notified before downLoadUtils.
                        if (listener != null) {
                            listener.onWifiConnected();
                        }
                        if (downLoadUtils != null) downLoadUtils.onWifiConnected();
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        VLogUtils.logDebug("netstatus", "总网络 连接的是移动网络");
                        ConstantUtils.networkType = 2;
                        if (listener != null) {
                            listener.onMobileConnected();
                        }
                        if (downLoadUtils != null) downLoadUtils.onMobileConnected();
                    }
                } else {
                    VLogUtils.logDebug("netstatus", "总网络 已连接网络，但不可用");
                    ConstantUtils.networkType = 1;
                    if (listener != null) {
                        listener.onConnectedUnavailable();
                    }
                    if (downLoadUtils != null) downLoadUtils.onConnectedUnavailable();
                }
            } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                VLogUtils.logDebug("netstatus", "总网络 未连接网络");
                ConstantUtils.networkType = 0;
                if (listener != null) {
                    listener.onDisconnected();
                }
                if (downLoadUtils != null) downLoadUtils.onDisconnected();
            }
        } else {
            VLogUtils.logDebug("netstatus", "总网络 info为空");
            ConstantUtils.networkType = -1;
            if (listener != null) {
                listener.onNoNetworkInfo();
            }
            if (downLoadUtils != null) downLoadUtils.onNoNetworkInfo();
        }
    }
}
