/*
 * Holds four identity-document images. Each image is a path plus an Encrypt string with the same
 * number, and the numbering follows the inline comments rather than the order the fields are
 * declared in. Every getter returns exactly what its setter stored; nothing is checked, converted
 * or derived, so any field may be null.
 */
package com.lanmevel.xdy.model;

public class CertificationUploadMsgBO {

    private String fileFourPath;//身份证签发机关
    private String fileOnePath;//身份证正面
    private String fileThreePath;//手持身份证
    private String fileTwoPath;//身份证反面
    /**
     * Each Encrypt field pairs with the path of the same number, for example fileOneEncrypt with
     * fileOnePath, the card front.
     */
    private String fileOneEncrypt;
    private String fileTwoEncrypt;
    private String fileThreeEncrypt;
    private String fileFourEncrypt;

    public String getFileFourPath() {
        return fileFourPath;
    }

    public void setFileFourPath(String fileFourPath) {
        this.fileFourPath = fileFourPath;
    }

    public String getFileOnePath() {
        return fileOnePath;
    }

    public void setFileOnePath(String fileOnePath) {
        this.fileOnePath = fileOnePath;
    }

    public String getFileThreePath() {
        return fileThreePath;
    }

    public void setFileThreePath(String fileThreePath) {
        this.fileThreePath = fileThreePath;
    }

    public String getFileTwoPath() {
        return fileTwoPath;
    }

    public void setFileTwoPath(String fileTwoPath) {
        this.fileTwoPath = fileTwoPath;
    }

    public String getFileOneEncrypt() {
        return fileOneEncrypt;
    }

    public void setFileOneEncrypt(String fileOneEncrypt) {
        this.fileOneEncrypt = fileOneEncrypt;
    }

    public String getFileTwoEncrypt() {
        return fileTwoEncrypt;
    }

    public void setFileTwoEncrypt(String fileTwoEncrypt) {
        this.fileTwoEncrypt = fileTwoEncrypt;
    }

    public String getFileThreeEncrypt() {
        return fileThreeEncrypt;
    }

    public void setFileThreeEncrypt(String fileThreeEncrypt) {
        this.fileThreeEncrypt = fileThreeEncrypt;
    }

    public String getFileFourEncrypt() {
        return fileFourEncrypt;
    }

    public void setFileFourEncrypt(String fileFourEncrypt) {
        this.fileFourEncrypt = fileFourEncrypt;
    }
}
