/*
 * Downloads files on one background thread per URL and resumes each from the byte count stored in
 * the database. A URL must first be registered through addFileInfo, which loads or inserts its
 * record into fileInfos; otherwise startTask does nothing. Each DownloadTask requests the
 * remaining bytes and writes them at the matching file position. It saves the count at each new
 * whole percent and posts progress to the listener on the main thread. pauseTask only sets a flag
 * that the task checks after each buffer, and a task removes itself from tasks when it ends.
 */
package com.zh.downloadversion.breakpoint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zh.downloadversion.breakpoint.db.DbHelper;
import com.zh.downloadversion.service.DownloadService;
import com.zh.downloadversion.utils.SPUtils;
import com.zh.downloadversion.utils.VLogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 断点下载管理<br>
 * 已下载长度保存在 DbHelper 中,暂停或中断后再次开始时以 HTTP Range 请求续下剩余部分<br>
 * 进度(0~1)在主线程回调,完成时先把本地路径存入 SPUtils 的 download.path,再回调 1
 */
public class DownLoaderManger {

    private static DownLoaderManger instance;

    /**
     * Holds the application context, so the singleton keeps no reference to the caller's activity.
     */
    private final Context context;

    private final DbHelper dbHelper;

    /**
     * Replaced on every getInstance call, so only the latest caller's listener receives progress.
     */
    private DownloadService.OnProgressListener onProgressListener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 下载链接地址 -> 文件信息 **/
    private final Map<String, FileInfo> fileInfos = new ConcurrentHashMap<>();

    /** 下载链接地址 -> 正在进行的任务 **/
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    private DownLoaderManger(Context context, DbHelper dbHelper) {
        this.context = context.getApplicationContext();
        this.dbHelper = dbHelper;
    }

    /**
     * 单例,每次调用更新进度监听
     */
    public static synchronized DownLoaderManger getInstance(Context context, DbHelper dbHelper, DownloadService.OnProgressListener onProgressListener) {
        // Context and dbHelper are used only on first creation; later calls just swap the
        // listener.
        if (instance == null) {
            instance = new DownLoaderManger(context, dbHelper);
        }
        instance.onProgressListener = onProgressListener;
        return instance;
    }

    /**
     * 添加下载文件,数据库中已有该链接地址的记录时沿用其已下载长度
     */
    public void addFileInfo(FileInfo fileInfo) {
        // A stored record takes precedence over the passed one, carrying its finished count into
        // the next start.
        FileInfo saved = dbHelper.queryFileInfo(fileInfo.getUrl());
        if (saved == null) {
            dbHelper.insertFileInfo(fileInfo);
            saved = fileInfo;
        }
        fileInfos.put(fileInfo.getUrl(), saved);
    }

    /**
     * 该链接地址的下载任务是否在进行
     */
    public boolean isRunning(String url) {
        DownloadTask task = tasks.get(url);
        return task != null && !task.paused;
    }

    /**
     * 开始(或继续)下载
     */
    public synchronized void startTask(String url) {
        FileInfo fileInfo = fileInfos.get(url);
        // Unknown URLs and running tasks are ignored. A paused task counts as not running, so
        // starting again replaces it in tasks.
        if (fileInfo == null || isRunning(url)) {
            return;
        }
        DownloadTask task = new DownloadTask(fileInfo);
        tasks.put(url, task);
        new Thread(task).start();
    }

    /**
     * 暂停下载,已下载长度存入数据库
     */
    public void pauseTask(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.paused = true;
        }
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

    private class DownloadTask implements Runnable {

        private final FileInfo fileInfo;

        /**
         * Volatile because pauseTask sets it from another thread while run reads it in the copy
         * loop.
         */
        private volatile boolean paused = false;

        DownloadTask(FileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            InputStream in = null;
            RandomAccessFile raf = null;
            try {
                File file = DownloadService.getDownloadFile(context, fileInfo.getFileName(), fileInfo.getUrl());
                long finished = fileInfo.getFinished();
                // 本地文件不在或比记录短时从头下载
                if (!file.exists() || file.length() < finished) {
                    finished = 0;
                }
                connection = (HttpURLConnection) new URL(fileInfo.getUrl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (finished > 0) {
                    connection.setRequestProperty("Range", "bytes=" + finished + "-");
                }
                int code = connection.getResponseCode();
                long length;
                if (code == HttpURLConnection.HTTP_PARTIAL) {
                    // A 206 response carries only the remaining bytes, so the total adds those
                    // already held; for example, 400 held plus a 600-byte body gives 1000.
                    length = finished + connection.getContentLength();
                } else if (code == HttpURLConnection.HTTP_OK) {
                    // 服务器不支持 Range 时从头下载
                    finished = 0;
                    length = connection.getContentLength();
                } else {
                    // Any other status logs and ends the task with the record untouched; the
                    // finally block still cleans up.
                    VLogUtils.error("下载失败：" + code);
                    return;
                }
                fileInfo.setLength(length);
                fileInfo.setFinished(finished);
                dbHelper.updateFileInfo(fileInfo);

                raf = new RandomAccessFile(file, "rw");
                if (finished == 0) {
                    // Truncates old content when starting over, so a longer earlier file leaves no
                    // trailing bytes.
                    raf.setLength(0);
                }
                raf.seek(finished);
                in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                int lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    raf.write(buffer, 0, len);
                    finished += len;
                    fileInfo.setFinished(finished);
                    // Checked after writing, so the saved count includes the buffer just written.
                    if (paused) {
                        dbHelper.updateFileInfo(fileInfo);
                        return;
                    }
                    // Progress is posted only while the total is known and not yet reached, and
                    // only when the whole percent changes, so there are at most about 100 updates.
                    // The final 1 is posted after the loop.
                    if (length > 0 && finished < length) {
                        int percent = (int) (finished * 100 / length);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            dbHelper.updateFileInfo(fileInfo);
                            postProgress((float) finished / length);
                        }
                    }
                }
                // 下载完成: 删除断点记录,下次同一地址重新下载
                dbHelper.deleteFileInfo(fileInfo.getUrl());
                fileInfo.setFinished(0);
                // The path is saved before 1 is posted, so a listener reacting to completion can
                // read it.
                SPUtils.putValue(context, "download.path", file.getAbsolutePath());
                postProgress(1);
            } catch (IOException e) {
                // Saves the bytes written so far, so a later start resumes from there.
                dbHelper.updateFileInfo(fileInfo);
                VLogUtils.error("下载中断：" + e.getMessage());
            } finally {
                try {
                    if (in != null) in.close();
                    if (raf != null) raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) connection.disconnect();
                // Uses the same lock as startTask and removes the entry only if it still maps to
                // this task, so an older task that ends does not remove a task started after a
                // pause.
                synchronized (DownLoaderManger.this) {
                    if (tasks.get(fileInfo.getUrl()) == this) {
                        tasks.remove(fileInfo.getUrl());
                    }
                }
            }
        }
    }
}
