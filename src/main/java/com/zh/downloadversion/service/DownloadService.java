/*
 * Downloads one file over HTTP when a client binds. onBind reads the URL, visibility flag and file
 * name from the intent, starts a worker thread and returns a binder through which the client gets
 * the service and sets its listener. The worker streams the response into the file chosen by
 * getDownloadFile and posts progress and notification changes to a main-thread handler, so they
 * run on the main thread in posting order. onDestroy raises the volatile canceled flag, which the
 * worker checks after each chunk it reads.
 */
package com.zh.downloadversion.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zh.downloadversion.utils.SPUtils;
import com.zh.downloadversion.utils.VLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以绑定方式启动的下载服务<br>
 * 读取 download_url、is_visibility_visible、apk_name,在子线程中下载,<br>
 * 进度(0~1)在主线程回调,完成时先把本地路径存入 SPUtils 的 download.path,再回调 1
 */
public class DownloadService extends Service {

    /**
     * 下载进度监听<br>
     * progress 取值 0~1,等于 1 表示下载完成
     */
    public interface OnProgressListener {
        void onProgress(float progress);
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private static final String CHANNEL_ID = "download_version";

    private static final int NOTIFICATION_ID = 0x2018;

    private final DownloadBinder binder = new DownloadBinder();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Read only inside main-thread runnables; progress posted while it is still null is dropped,
     * not replayed.
     */
    private OnProgressListener onProgressListener;

    /** 服务销毁时停止下载 **/
    private volatile boolean canceled = false;

    private NotificationManager notificationManager;

    private NotificationCompat.Builder notificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        final String url = intent.getStringExtra("download_url");
        final boolean visibilityVisible = intent.getBooleanExtra("is_visibility_visible", false);
        final String apkName = intent.getStringExtra("apk_name");
        // The download starts here, before the binder is returned, so it begins before the client
        // can set a listener.
        startDownload(url, apkName, visibilityVisible);
        return binder;
    }

    @Override
    public void onDestroy() {
        canceled = true;
        super.onDestroy();
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * 下载文件保存位置: 应用外部存储的 Download 目录(不可用时为内部存储),
     * 文件名为 apkName,未指定时取链接地址的最后一段,都没有时为 download.apk
     */
    public static File getDownloadFile(Context context, String apkName, String url) {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to internal files.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = apkName;
        if (TextUtils.isEmpty(name)) {
            // With no apkName, a URL whose path ends in /files/app.apk gives app.apk; a URL with
            // no path segment leaves name empty and falls through to the default.
            name = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "download.apk";
        }
        return new File(dir, name);
    }

    private void startDownload(final String url, final String apkName, final boolean visibilityVisible) {
        // A null or empty URL logs an error and returns, so no thread starts, no notification
        // shows and the listener never hears anything.
        if (TextUtils.isEmpty(url)) {
            VLogUtils.error("下载链接地址为空");
            return;
        }
        if (visibilityVisible) {
            showNotification(apkName);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, getDownloadFile(getApplicationContext(), apkName, url), visibilityVisible);
            }
        }).start();
    }

    private void download(String url, File file, boolean visibilityVisible) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        boolean completed = false;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Only 200 is accepted; any other status logs the code and returns, and the finally
            // block then removes the notification.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                VLogUtils.error("下载失败：" + connection.getResponseCode());
                return;
            }
            // getContentLength gives -1 when the length is unknown or above Integer.MAX_VALUE;
            // then no intermediate progress is posted, only the final 1.
            long length = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long finished = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                if (canceled) {
                    return;
                }
                out.write(buffer, 0, len);
                finished += len;
                // Progress is posted only when the whole percent changes. For a 2,000,000-byte
                // file, the first 8,192 bytes give percent 0, which differs from the starting -1,
                // so about 0.004 is posted; the next post comes with the first chunk that takes
                // finished to 20,000 bytes or more, percent 1. The finished < length test skips
                // the last chunk, so 1 is posted only after the file is flushed and its path
                // saved.
                if (length > 0 && finished < length) {
                    int percent = (int) (finished * 100 / length);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress((float) finished / length);
                        if (visibilityVisible) {
                            updateNotification(percent, false);
                        }
                    }
                }
            }
            out.flush();
            // Saved before postProgress(1) so a listener reacting to completion can already read
            // download.path.
            SPUtils.putValue(getApplicationContext(), "download.path", file.getAbsolutePath());
            if (visibilityVisible) {
                updateNotification(100, true);
            }
            // Set only after the path is saved; any return or exception earlier leaves it false,
            // and the finally block then cancels the notification.
            completed = true;
            postProgress(1);
        } catch (IOException e) {
            VLogUtils.error("下载失败：" + e.getMessage());
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) connection.disconnect();
            if (visibilityVisible && !completed) {
                cancelNotification();
            }
        }
    }

    private void cancelNotification() {
        // Posted through the handler rather than cancelled directly, so it runs after any progress
        // update the worker queued earlier; cancelling first would let such an update show the
        // notification again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (notificationManager != null) {
                    notificationManager.cancel(NOTIFICATION_ID);
                }
            }
        });
    }

    private void postProgress(final float progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
            }
        });
    }

    /**
     * 显式下载: 通知栏显示下载进度
     */
    private void showNotification(String apkName) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // API 26 and later need a channel before notifying; creating the same channel again on
            // a later bind does not fail.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce keeps the repeated notify calls for each percent from alerting again;
        // the bar's maximum of 100 matches the percent values.
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(apkName)
                .setContentText("正在下载")
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    private void updateNotification(final int percent, final boolean done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (notificationManager == null || notificationBuilder == null) {
                    return;
                }
                if (done) {
                    notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                            .setContentText("下载完成")
                            .setProgress(0, 0, false);
                } else {
                    notificationBuilder.setContentText(percent + "%").setProgress(100, percent, false);
                }
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }
        });
    }
}
