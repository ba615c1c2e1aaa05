/*
 * Holds process-wide analytics configuration and per-user session state. init stores app id,
 * channel, app name, signing key and the big app id in static fields that the reporting code reads
 * directly, so it has to run before any event is reported. The lazily created singleton holds user
 * identity and city, plus the previous event, page, end time and session uuid. Each report reads
 * these values and then overwrites them for the next report.
 */
package com.lanmevel.uamodule;

import android.content.Context;

import com.lanmevel.uamodule.bean.UaCity;

public class UaManager {

    /**
     * Assigned by init but not read anywhere in this class.
     */
    private static Context context = null;

    private static UaManager instance = null;

    public static String channel;

    public static String appId;

    public static String appName;

    public static String zxKey;

    public static String bigAppId;

    //用户Id
    private String userId;

    //手机号
    private String userPhone;

    //身份证
    private String idCard;

    //全局Id
    private String uuid;

    //城市及位置信息
    private UaCity city;

    //事件id
    private String currentEvent;

    //页面id
    private String currentPage;

    //上个页面完成时间
    private long endTime;


    /**
     * Created on first call, with no locking.
     */
    public static UaManager getInstance() {
        if (instance == null) {
            instance = new UaManager();
        }
        return instance;
    }

    /**
     * The key stored here is appended to the query string before hashing zxSign, so a null key
     * would be appended as the text "null".
     */
    public static void init(Context ctx, String appId, String channel, String appName,String appZxKey,String bigAppId) {
        context = ctx;
        UaManager.appId = appId;
        UaManager.channel = channel;
        UaManager.appName = appName;
        UaManager.zxKey = appZxKey;
        UaManager.bigAppId = bigAppId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }


    /**
     * This class has no setter, so callers must handle null; the reporting code checks for it
     * before reading city fields.
     */
    public UaCity getCity() {
        return city;
    }

    /**
     * This class has no setter; reporting only sends the id card when this is non-empty.
     */
    public String getIdCard() {
        return idCard;
    }

    public String getCurrentEvent() {
        return currentEvent;
    }

    public void setCurrentEvent(String currentEvent) {
        this.currentEvent = currentEvent;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Event end time in seconds from the previous report; 0 means no event has been reported yet.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Uuid generated during the previous report and sent with the next record; null before the
     * first report.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
