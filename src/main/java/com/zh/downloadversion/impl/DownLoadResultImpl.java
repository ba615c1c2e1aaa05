/*
 * Callback contract reporting a download's progress, success path or failure status.
 */
package com.zh.downloadversion.impl;

public interface DownLoadResultImpl {
    void onSuccess(String localPath);

    void onProgress(float progress);

    void onFailure(String status);

}
