/*
 * Container for one analytics record's sections (app, user, network, device, events and
 * experiment). UACountUtil fills it and fastjson serializes it through its getters. The reporting
 * code shown never sets experiment.
 */
package com.lanmevel.uamodule.bean;

public class UADataContent {

    private UADataApp app;
    private UADataUser user;
    /**
     * fastjson derives the JSON key from the getter getNetWork, so this section is emitted as
     * "netWork".
     */
    private UADataNetwork netWork;
    private UADataDevice device;
    private UADataEvents events;
    private UADataExperiment experiment;

    public UADataApp getApp() {
        return app;
    }

    public void setApp(UADataApp app) {
        this.app = app;
    }

    public UADataUser getUser() {
        return user;
    }

    public void setUser(UADataUser user) {
        this.user = user;
    }

    public UADataNetwork getNetWork() {
        return netWork;
    }

    public void setNetWork(UADataNetwork netWork) {
        this.netWork = netWork;
    }

    public UADataDevice getDevice() {
        return device;
    }

    public void setDevice(UADataDevice device) {
        this.device = device;
    }

    public UADataEvents getEvents() {
        return events;
    }

    public void setEvents(UADataEvents events) {
        this.events = events;
    }

    public UADataExperiment getExperiment() {
        return experiment;
    }

    public void setExperiment(UADataExperiment experiment) {
        this.experiment = experiment;
    }

}
