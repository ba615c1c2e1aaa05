/*
 * Builds a configured update download, starts it while constructing, and then follows network
 * changes to pause or resume it. The constructor first refreshes the shared
 * ConstantUtils.networkType, which startDownload reads to decide whether to go ahead. It then
 * registers a receiver on the application context that calls back into the OnNetworkStatusListener
 * methods here. Without breakpoint support the APK is fetched by binding DownloadService; with
 * breakpoint support and visible mode it goes through DownLoaderManger, keyed by the URL held in
 * fileInfo. Both paths forward progress to the result callback, and at progress 1 they report the
 * saved "download.path" preference and stop listening for network changes.
 */
package com.zh.downloadversion.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;

import com.zh.downloadversion.breakpoint.DownLoaderManger;
import com.zh.downloadversion.breakpoint.FileInfo;
import com.zh.downloadversion.breakpoint.db.DbHelper;
import com.zh.downloadversion.impl.DownLoadResultImpl;
import com.zh.downloadversion.impl.OnNetworkStatusListener;
import com.zh.downloadversion.impl.StartServiceReceiver;
import com.zh.downloadversion.service.DownloadService;

public class DownLoadUtils implements OnNetworkStatusListener {

    /**
     * Collects the options for a DownLoadUtils; Wi-Fi only defaults to on, while breakpoint,
     * visible mode and auto pause default to off. build() does more than create the object: the
     * constructor it calls starts the download and registers the network receiver right away.
     */
    public static class Builder {

        /** APP 上下文 **/
        private Context context;

        /** 是否允许断点续下 **/
        private boolean breakpointEnabled = false;

        /** 下载结果回调接口 **/
        private DownLoadResultImpl resultCallback = null;

        /** 是否显式下载 **/
        private boolean visibilityVisible = false;

        /** 是否在Wi-Fi条件下下载 **/
        private boolean wifiOnly = true;

        /** 下载链接地址 **/
        private String downloadUrl = null;

        /** Apk名称 **/
        private String apkName = null;

        /**网络断开是否自动暂停下载**/
        public boolean autoResume = false;

        /**网络连接状态改变监听**/
        private OnNetworkStatusListener listener;

        public Builder(final Context context) {
            this.context = context;
        }

        /**
         * 是否允许断点续下<br>
         * 需要和{@link Builder#setVisibilityVisible(boolean)}方法联合使用<br>
         *
         * @param breakpointEnabled
         *            true<br>
         *            false
         */
        public Builder setBreakpointEnabled(final boolean breakpointEnabled) {
            this.breakpointEnabled = breakpointEnabled;
            return this;
        }

        /**
         * 下载结果回调接口<br>
         * 用于下载进度和异常情况回调
         */
        public Builder setResultCallback(DownLoadResultImpl resultCallback) {
            this.resultCallback = resultCallback;
            return this;
        }

        /**
         * 是否显式下载<br>
         * 需要和{@link Builder#setBreakpointEnabled(boolean)}方法联合使用<br>
         *
         * @param visibilityVisible
         *            true<br>
         *            false
         */
        public Builder setVisibilityVisible(final boolean visibilityVisible) {
            this.visibilityVisible = visibilityVisible;
            return this;
        }

        /**
         * 是否在Wi-Fi条件下下载<br>
         * 默认开启,false:在任意网络条件下下载
         *
         * @param wifiOnly
         *            true<br>
         *            false
         */
        public Builder setWifiOnly(final boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setDownloadUrl(final String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setApkName(final String apkName) {
            this.apkName = apkName;
            return this;
        }

        /**
         * 设置网络连接状态改变监听
         */
        public Builder setNetworkStatusListener(OnNetworkStatusListener listener) {
            this.listener = listener;
            return this;
        }

        public DownLoadUtils build() {
            return new DownLoadUtils(this);
        }
    }




    /** APP 上下文 **/
    private Context context;

    /** 是否允许断点续下 **/
    private boolean breakpointEnabled = false;

    /** 下载结果回调接口 **/
    private DownLoadResultImpl resultCallback = null;

    /** 是否显式下载 **/
    private boolean visibilityVisible = false;

    /** 是否在Wi-Fi条件下下载 **/
    private boolean wifiOnly = true;

    /** 下载链接地址 **/
    private String downloadUrl = null;

    /** Apk名称 **/
    private String apkName = null;

    /**网络断开是否自动暂停下载**/
    public boolean autoResume = false;

    /**网络连接状态改变监听**/
    public OnNetworkStatusListener networkStatusListener;

    /**指定的下载版本地址断点信息对象**/
    private FileInfo fileInfo;

    /**
     * Set only by startBreakpointDownload and null on the service path, which is why pause and
     * resume check it.
     */
    private DownLoaderManger downLoaderManager;

    /**
     * Holds the result of bindService and is cleared after unbinding on completion.
     */
    private boolean serviceBound;

    /**广播是否已注册**/
    private boolean receiverRegistered = false;

    /**
     * Set on the first breakpoint progress update and never reset here; it gates the network
     * callbacks.
     */
    private boolean downloadStarted = false;

    /**
     * 广播监听网络切换状态
     */
    private StartServiceReceiver startServiceReceiver;

    public DownLoadUtils(final DownLoadUtils.Builder builder) {
        // Android 7.0及以上重置VmPolicy
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above an empty VmPolicy is installed, replacing any VM-level
            // StrictMode checks set earlier in the process.
            StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(vmBuilder.build());
        }
        this.context = builder.context;
        this.breakpointEnabled = builder.breakpointEnabled;
        this.resultCallback = builder.resultCallback;
        this.visibilityVisible = builder.visibilityVisible;
        this.wifiOnly = builder.wifiOnly;
        this.downloadUrl = builder.downloadUrl;
        this.apkName = builder.apkName;
        this.networkStatusListener = builder.listener;
        this.autoResume = builder.autoResume;
        // 首次打开更新网络状态
        EquipmentInfUtils.updateNetworkStatus(context);
        // The first start attempt runs before the receiver exists and uses the network type
        // refreshed just above; if it fails, the failure goes to the callback and the receiver is
        // still registered afterwards.
        startDownload(downloadUrl, apkName);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        startServiceReceiver = new StartServiceReceiver(this, networkStatusListener);
        // Registered on the application context so that unregisterNetworkReceiver can remove it
        // through the same context; the receiver is given this object and the caller's listener.
        context.getApplicationContext().registerReceiver(startServiceReceiver, intentFilter);
        receiverRegistered = true;
    }

    /** Stops listening for network changes once the download has finished. */
    private void unregisterNetworkReceiver() {
        // Guarded by receiverRegistered because unregisterReceiver throws for a receiver that is
        // not registered, and both completion paths call this method.
        if (receiverRegistered) {
            context.getApplicationContext().unregisterReceiver(startServiceReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * These callbacks act only when autoResume is set and the breakpoint path has reported
     * progress; downloadStarted is set only in that path, so a service download is never paused or
     * resumed from here.
     */
    @Override
    public void onNoNetworkInfo() {
        if(downloadStarted && autoResume) pauseDownload();
    }

    @Override
    public void onDisconnected() {
        if(downloadStarted && autoResume) pauseDownload();
    }

    @Override
    public void onConnectedUnavailable() {
        if(downloadStarted && autoResume) pauseDownload();
    }

    @Override
    public void onWifiConnected() {
        if(downloadStarted && autoResume) resumeDownload();
    }

    /**
     * On mobile data a Wi-Fi-only download is paused rather than resumed, matching the check
     * startDownload makes before starting.
     */
    @Override
    public void onMobileConnected() {
        if(downloadStarted && autoResume) {
            if (wifiOnly) pauseDownload();
            else resumeDownload();
        }
    }

    /**
     * 开始下载<br>
     * 1:先判断网络是否可用及状态<br>
     * 2:判断是否在Wi-Fi条件下下载<br>
     * 3：根据断点续下设置分配下载任务
     *
     * @param url
     * @param apkName
     */
    public void startDownload(final String url, final String apkName) {
        // Codes follow ConstantUtils.networkType: 3 is Wi-Fi and 2 is mobile. Example: with
        // wifiOnly true on mobile (2), the Wi-Fi failure is reported; any other code, including 4
        // for another connected network type, is reported as unavailable even when wifiOnly is
        // false.
        if (ConstantUtils.networkType == 3 || ConstantUtils.networkType == 2) {
            if (wifiOnly) {
                if (ConstantUtils.networkType == 3) {
                    dispatchDownload(url, apkName);
                } else {
                    resultCallback.onFailure("要求在Wi-Fi条件下更新,但WI-FI未开启");
                }
            } else {
                dispatchDownload(url, apkName);
            }

        } else {
            resultCallback.onFailure("网络不可用或已断开");
        }
    }

    /**
     * 根据用户指定下载选项分配不同的下载任务
     * @param url
     * @param apkName
     */
    private void dispatchDownload(final String url, final String apkName) {
        //不开启断点续下
        if (!breakpointEnabled){
            // Without breakpoint support, the visible flag is passed to the service instead.
            startService(url, apkName);
        } else {
            // Breakpoint downloads need visibilityVisible to be true; otherwise nothing starts and
            // only a failure is reported.
            if (visibilityVisible){
                startBreakpointDownload(url, apkName);
            } else {
                resultCallback.onFailure("静默下载才支持断点续下");
            }
        }
    }

    /**
     * 启动Service下载<br>
     * 回调下载进度和已下载地址<br>
     * 若下载完成,回收Service
     *
     * @param url
     * @param apkName
     */
    private void startService(final String url, final String apkName) {
        // serviceBound keeps the result of bindService so that the completion handler unbinds only
        // a connection that was actually made.
        final Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", url);// 下载链接地址
        intent.putExtra("is_visibility_visible", visibilityVisible);// 是否显式下载
        intent.putExtra("apk_name", apkName);
        // 以绑定的方式开启服务
        serviceBound = context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 开启断点下载<br>
     * 回调下载进度和已下载地址<br>
     * 若下载完成,取消注册广播
     *
     * @param url 下载链接地址
     * @param apkName Apk名称
     */
    private void startBreakpointDownload(final String url, final String apkName) {
        final DbHelper dbHelper = new DbHelper(context);
        // The listener runs on every update: the first one sets downloadStarted, which turns on
        // the network pause and resume callbacks. A progress of exactly 1 reports success with the
        // stored path, or "" if none was saved.
        downLoaderManager = DownLoaderManger.getInstance(context, dbHelper, new DownloadService.OnProgressListener() {
            @Override
            public void onProgress(float progress) {
                downloadStarted = true;
                VLogUtils.info("下载进度：" + progress);
                resultCallback.onProgress(progress);
                if (progress == 1) {
                    resultCallback.onSuccess((String) SPUtils.getValue(context, "download.path", ""));
                    VLogUtils.info("下载完成");
                    unregisterNetworkReceiver();
                }
            }
        });
        // fileInfo is kept so that pauseDownload and resumeDownload can find the task by its URL;
        // the task starts only if the manager is not already running that URL, so repeated calls
        // don't launch a second task.
        fileInfo = new FileInfo(apkName, url);
        downLoaderManager.addFileInfo(fileInfo);
        if (!downLoaderManager.isRunning(fileInfo.getUrl())) {
            downLoaderManager.startTask(fileInfo.getUrl());
        }
    }

    /**
     * 暂停下载
     */
    public void pauseDownload(){
        // Pause and resume both need breakpoint and visible mode plus a fileInfo, which only
        // startBreakpointDownload creates; otherwise a failure message is sent and nothing
        // changes.
        if (!breakpointEnabled || !visibilityVisible || fileInfo == null || fileInfo.getUrl() == null){
            resultCallback.onFailure("需要设置断点续下和静默下载");
            return;
        }
        // If no task is running for the URL, the call does nothing and sends no message.
        if (downLoaderManager != null && downLoaderManager.isRunning(fileInfo.getUrl())) {
            downLoaderManager.pauseTask(fileInfo.getUrl());
            resultCallback.onFailure("下载已暂停");
        }
    }

    /**
     * 继续下载
     */
    public void resumeDownload(){
        if (!breakpointEnabled || !visibilityVisible || fileInfo == null || fileInfo.getUrl() == null){
            resultCallback.onFailure("需要设置断点续下和静默下载");
            return;
        }
        // Only a task that is not running is restarted, so calling this during a download does
        // nothing and sends no message.
        if (downLoaderManager != null && !downLoaderManager.isRunning(fileInfo.getUrl())) {
            downLoaderManager.startTask(fileInfo.getUrl());
            resultCallback.onFailure("下载继续");
        }
    }

    /**
     * 绑定和解绑DownloadService
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        // Once bound, the service is given a progress listener that forwards each update to the
        // result callback.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((DownloadService.DownloadBinder) service).getService().setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float progress) {
                    VLogUtils.info("下载进度：" + progress);
                    resultCallback.onProgress(progress);
                    // At progress 1 the connection is unbound once, guarded by serviceBound, and
                    // the receiver is removed before success is reported with the stored path.
                    if (progress == 1 && serviceBound) {
                        context.getApplicationContext().unbindService(serviceConnection);
                        serviceBound = false;
                        unregisterNetworkReceiver();
                        resultCallback.onSuccess((String) SPUtils.getValue(context, "download.path", ""));
                        VLogUtils.info("下载完成");
                    }
                }
            });
        }

        // Reported as a failure whenever the service connection drops.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            resultCallback.onFailure("已断开连接");
        }
    };
}
