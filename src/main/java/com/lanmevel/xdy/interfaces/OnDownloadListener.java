/*
 * Download listener: a start call, integer progress updates, then a finish call.
 */
package com.lanmevel.xdy.interfaces;

/**
 * 设置回调函数接口
 */
public interface OnDownloadListener {
    void onStart();

    /**
     * 下载进度
     */
    void onProgress(int progress);

    void onFinish();
}
