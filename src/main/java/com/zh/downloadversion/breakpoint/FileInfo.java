/*
 * Holds one download's file name, URL and byte counts; DownLoaderManger reads and updates these as
 * it resumes and saves progress.
 */
package com.zh.downloadversion.breakpoint;

/**
 * 断点下载文件信息<br>
 * 以下载链接地址区分,已下载长度存入数据库,用于断点续下
 */
public class FileInfo {

    /** 文件名称(Apk名称) **/
    private String fileName;

    /** 下载链接地址 **/
    private String url;

    /** 文件总长度,未知时为-1 **/
    private long length = -1;

    /** 已下载长度 **/
    private long finished = 0;

    /**
     * length starts at -1 and finished at 0 until a download sets them.
     */
    public FileInfo(String fileName, String url) {
        this.fileName = fileName;
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }
}
