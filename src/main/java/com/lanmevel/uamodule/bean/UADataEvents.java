/*
 * Holds five string fields naming the current and previous event and page, plus a remark, and two
 * long times, each behind a plain getter and setter. The strings stay null until set, while
 * start_time and end_time are primitives that default to 0.
 */
package com.lanmevel.uamodule.bean;

/**
 * The events section of a report (JSON key events). Times are in seconds.
 */
public class UADataEvents {

    private String current_event;
    private String current_page;
    private String event_remark;
    private String previous_event;
    private String previous_page;
    /**
     * A value taken from System.currentTimeMillis() must first be divided by 1000 to give seconds,
     * e.g. 1500000000000 ms becomes 1500000000.
     */
    private long start_time;
    private long end_time;

    public String getCurrent_event() {
        return current_event;
    }

    public void setCurrent_event(String current_event) {
        this.current_event = current_event;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public String getEvent_remark() {
        return event_remark;
    }

    public void setEvent_remark(String event_remark) {
        this.event_remark = event_remark;
    }

    public String getPrevious_event() {
        return previous_event;
    }

    public void setPrevious_event(String previous_event) {
        this.previous_event = previous_event;
    }

    public String getPrevious_page() {
        return previous_page;
    }

    public void setPrevious_page(String previous_page) {
        this.previous_page = previous_page;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

}
