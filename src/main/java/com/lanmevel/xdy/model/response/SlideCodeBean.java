/*
 * Plain mutable holder for a slide captcha from the server; it does no decoding or checking, and
 * fields never set stay null.
 */
package com.lanmevel.xdy.model.response;

/**
 * 滑动验证码：原图和滑块图（Base64），token 随验证结果提交。
 */
public class SlideCodeBean {
    private String original;
    private String slide;
    /**
     * Nothing here reads or changes it; it is stored and returned exactly as set.
     */
    private String token;

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getSlide() {
        return slide;
    }

    public void setSlide(String slide) {
        this.slide = slide;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
