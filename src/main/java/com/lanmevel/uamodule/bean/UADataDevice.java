/*
 * Holds seven string fields describing the device, each behind a plain getter and setter that
 * store or return the value unchanged. Fields that are never set stay null.
 */
package com.lanmevel.uamodule.bean;

/**
 * The device section of a report (JSON key device).
 */
public class UADataDevice {

    private String device_key;
    private String os;
    private String os_version;
    private String manufacturer;
    private String model;
    /**
     * Screen height and width are strings, not ints, so a caller holding pixel counts must turn
     * them into text before setting them.
     */
    private String screen_height;
    private String screen_width;

    public String getDevice_key() {
        return device_key;
    }

    public void setDevice_key(String device_key) {
        this.device_key = device_key;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getScreen_height() {
        return screen_height;
    }

    public void setScreen_height(String screen_height) {
        this.screen_height = screen_height;
    }

    public String getScreen_width() {
        return screen_width;
    }

    public void setScreen_width(String screen_width) {
        this.screen_width = screen_width;
    }

}
