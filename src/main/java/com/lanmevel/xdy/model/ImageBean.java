/*
 * Describes one album folder as three values set from outside, with nothing here checking them.
 */
package com.lanmevel.xdy.model;

/**
 * 相册中的一个文件夹：文件夹名、图片数量和第一张（最新的）图片路径。
 */
public class ImageBean {
    private String folderName;
    /**
     * imageCounts is a primitive int, so a folder whose count was never set reports 0 rather than
     * null.
     */
    private int imageCounts;
    private String topImagePath;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getImageCounts() {
        return imageCounts;
    }

    public void setImageCounts(int imageCounts) {
        this.imageCounts = imageCounts;
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }
}
