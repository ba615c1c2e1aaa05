package com.lanmevel.xdy.model.response;

/**
 * The push payload ("param" of the JPush extras) read for its type; for URL_PUSH, data holds the
 * address to open.
 */
public class NotificationModle {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
