/*
 * Carries a single image path, null until set, through a plain getter and setter.
 */
package com.lanmevel.xdy.model.response;

/**
 * 上传头像的结果：图片地址。
 */
public class UploadPortraitBean {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
