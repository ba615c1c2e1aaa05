/*
 * Builds and sends one analytics event per trackEvent call. trackEvent fills a UADataEvents with
 * the current event, page, remark and end time in seconds, and report passes it on to
 * postButtonEvent. postButtonEvent signs a small map (user id, phone, timestamp) with an MD5 over
 * its sorted query string plus a fixed suffix, then adds the event JSON and app, device and city
 * fields. It signs the result again with UaManager.zxKey and posts it asynchronously.
 * buildEventJson reads the previous event, page, end time and uuid from the UaManager singleton
 * and then overwrites them, so call order decides each record's "previous" fields.
 */
package com.lanmevel.uamodule.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.lanmevel.uamodule.UaManager;
import com.lanmevel.uamodule.bean.HttpCallBack;
import com.lanmevel.uamodule.bean.UADataApp;
import com.lanmevel.uamodule.bean.UADataContent;
import com.lanmevel.uamodule.bean.UADataDevice;
import com.lanmevel.uamodule.bean.UADataEvents;
import com.lanmevel.uamodule.bean.UADataModel;
import com.lanmevel.uamodule.bean.UADataNetwork;
import com.lanmevel.uamodule.bean.UADataUser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * 类统计
 */

public class UACountUtil {
    private static String TAG = "UACountUtil";


    /**
     * 埋点统计只需调用此方法
     *
     * @param currentEvent 当前事件id
     * @param currentPage  当前页面id
     * @param eventRemark  事件id描述
     * @param context      上下文
     */
    public static void trackEvent(String currentEvent, String currentPage, String eventRemark, Context context) {
        // Exceptions thrown while building or dispatching are printed and swallowed, so tracking
        // never throws to the caller.
        try {
            UADataEvents events = new UADataEvents();
            events.setCurrent_event(currentEvent);
            events.setCurrent_page(currentPage);
            // Seconds, matching the stored end time that buildEventJson compares against.
            events.setEnd_time(System.currentTimeMillis() / 1000);
            events.setEvent_remark(eventRemark);

            report(events, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 类型统计
     *
     * @param events
     */
    public static void report(UADataEvents events, Context context) {
        postButtonEvent(events, context);
    }

    private static void postButtonEvent(UADataEvents events, Context context) {
        // input2 becomes the posted form. Keys are added in stages because each signature covers
        // only what is present at that moment.
        HashMap<String, String> input2 = new HashMap<>();

        String channel = CommonUtil.getMetaData(context, "UMENG_CHANNEL");
        // Missing channel meta-data falls back to "test"; buildEventJson uses the same fallback.
        channel = TextUtils.isEmpty(channel) ? "test" : channel;

        String timestamp = String.valueOf(new Timestamp(System.currentTimeMillis()).getTime() / 1000);
        String userId = !TextUtils.isEmpty(UaManager.getInstance().getUserId()) ? UaManager.getInstance().getUserId() : "";//用户id
        String userPhone = !TextUtils.isEmpty(UaManager.getInstance().getUserPhone()) ? UaManager.getInstance().getUserPhone() : "";//用户手机号
        input2.put("userId", userId);//用户信息
        input2.put("userPhone", userPhone);//用户信息
        input2.put("timestamp", timestamp);//时间戳
        // This sign covers only the three entries present so far, in key order, e.g.
        // "timestamp=...&userId=...&userPhone=...", followed by the fixed suffix.
        input2.put("sign", getMD5_32small.computeMd5Hex(MapUtil.newInstance().toQueryString(input2) + "Y2xpY2tCdXR0b25Mb2c="));//signature
        input2.put("channel", channel);//统一渠道
        // Called here, so the singleton's previous-event state is updated during this post.
        final String uaJson = buildEventJson(context, events);
        input2.put("u_vs", uaJson);//事件
        Log.d("---新打点统计数据json--->>>", uaJson);

        // Copy of the form minus the excluded keys; it is hashed for zxSign and then discarded.
        final HashMap<String,String> input = new HashMap<>();
        String label = "";
        int cityId = 0;
        int areaId =0;
        if (UaManager.getInstance().getCity() != null) {
            label = UaManager.getInstance().getCity().getCityName();
            areaId =UaManager.getInstance().getCity().getAreaId();
            cityId = UaManager.getInstance().getCity().getCityId();
        }
        if(input2!= null){

            input2.put("a_or_ios","A");//用于区分安卓或ios
            input2.put("appName", UaManager.appName);
            input2.put("version_a",CommonUtil.getVersionName(context));
            input2.put("cityId", cityId+"");//城市ID
            input2.put("OSVERSION",DeviceInfo.getOsVersion());//安卓版本号
            input2.put("OSDEVICEID",DeviceInfo.getDeviceId(context));//安卓手机唯一id
            input2.put("channel",channel);//统一渠道
            if(input2.containsKey("areaId")||input2.containsKey("area")){
                if(input2.get("area").toString().contains("市")){
                    String area = input2.get("area").toString();
                    input2.put("area", area.substring(0,area.length()-1));
                }
            }else {
                // With no city set, areaId is sent as 0 and area as an empty string.
                input2.put("areaId",areaId+"");//区域编码
                input2.put("area", !TextUtils.isEmpty(label)&&label.contains("市")?label.substring(0, label.length() - 1):label);//中文地址名称(北京市,就只传城市名 北京)
            }
            // zxSign covers every form field except sign, zxSign and format, including the u_vs
            // JSON, in sorted key order with zxKey appended.
            input.putAll(input2);
            if(input.containsKey("sign"))
                input.remove("sign");//排除
            if(input.containsKey("zxSign"))
                input.remove("zxSign");//排除
            if(input.containsKey("format"))
                input.remove("format");//排除
            input2.put("zxSign", getMD5_32small.computeMd5Hex(MapUtil.newInstance().toQueryString(input)+ UaManager.zxKey));//signature

            // The base URL comes from the ua.baseUrl system property, with a local default.
            // buildQueryString is used only for this log line.
            Log.v(TAG,"btn-input:"+System.getProperty("ua.baseUrl", "http://127.0.0.1:8080/") + "zxbbs/log/btn.action"+buildQueryString(input2));
            // Asynchronous post; both callbacks only log, and a failure is not retried.
            OkHttpUtils
                    .post()
                    .url(System.getProperty("ua.baseUrl", "http://127.0.0.1:8080/") + "zxbbs/log/btn.action")
                    .params(input2)
                    .build()
                    .execute(new HttpCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String e1 = e.getMessage();
                            Log.v(TAG, "--btnCountError-->"+e1);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //成功返回的json
                            Log.v(TAG, "--btnCount-->"+response);
                        }
                    });


        }
    }

    /*
    生成query String
     */
    private static String buildQueryString(HashMap<String, String> input2) {
        // Produces "?k1=v1&k2=v2" in HashMap iteration order, unencoded; an empty map gives just
        // "?".
        String query = "?";
        Iterator<Map.Entry<String, String>> iterator = input2.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String,String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if(iterator.hasNext()) {
                query += key + "=" + value + "&";
            } else {
                query+= key + "=" + value;
            }
        }
        return query;
    }

    /**
     * 基本上拼接UADataContent对象
     *
     * @param context
     * @param events
     * @return
     */
    private static String buildEventJson(Context context, UADataEvents events) {
        String jsonData = "";
        UADataContent content = null;
        UADataModel model = null;
        UADataApp app;
        UADataUser user;
        UADataNetwork network;
        UADataDevice device;
        UaManager manager = UaManager.getInstance();
        model = new UADataModel();
        // seq_id and service are always sent empty.
        model.setSeq_id("");

        // This random uuid is compared with the stored one below and is replaced in both branches.
        model.setUuid(UUID.randomUUID().toString());
        model.setService("");
        model.setTime(String.valueOf(new Timestamp(System.currentTimeMillis()).getTime() / 1000));
        content = new UADataContent();
        app = new UADataApp();
        user = new UADataUser();
        network = new UADataNetwork();
        device = new UADataDevice();

        //ua_app
        app.setUser_agent(DeviceInfo.getModel() + ";+ANDROID+" + DeviceInfo.getOsVersion());
        app.setGap("1");
        app.setBig_app_id(UaManager.bigAppId);
        app.setApp_id(UaManager.appId);
        app.setPlat("2");
        app.setVersion(CommonUtil.getVersionName(context));
        app.setChannel(UaManager.channel);
        //ua_user
        if (!TextUtils.isEmpty(manager.getIdCard())) {
            user.setId_card(manager.getIdCard());
        }
        if (!TextUtils.isEmpty(manager.getUserPhone())) {
            user.setMobile(manager.getUserPhone());
            user.setUser_name(manager.getUserPhone());
        }
        if (!TextUtils.isEmpty(manager.getUserId())) {
            user.setUser_id(manager.getUserId());
        }
        String channel = CommonUtil.getMetaData(context, "UMENG_CHANNEL");
        channel = TextUtils.isEmpty(channel) ? "test" : channel;
        user.setOriginal_channel(channel);
        //ua_network
        network.setCarrier(getOperatorName(context));
        network.setNetwork_type(getNetworkType(context));
        // Queries the connectivity service again; the Wi-Fi flag is "true" only when the type is
        // "2".
        if("2".equals(getNetworkType(context))){
            network.setWifi("true");
        }else{
            network.setWifi("false");
        }
        network.setWifi_bssid(getWifiBssid(context));
        network.setWifi_ssid(getWifiSsid(context));
        if(UaManager.getInstance().getCity()!=null){
            network.setProvince_code(""+manager.getCity().getProvinceId());//省份id
            network.setCity_code(""+manager.getCity().getCityId());//城市id
            // Coordinates are set only if at least one is positive, so a location with both values
            // at or below 0 is left unset.
            if(manager.getCity().getLongitude()>0 || manager.getCity().getLatitude()>0){
                network.setLng(String.valueOf(manager.getCity().getLongitude()));//经度
                network.setLat(String.valueOf(manager.getCity().getLatitude()));//纬度
            }
            if(!TextUtils.isEmpty(manager.getCity().getProviceName())){
                network.setProvince(manager.getCity().getProviceName());
            }
            if(!TextUtils.isEmpty(manager.getCity().getCityName())){
                network.setCity(manager.getCity().getCityName());
            }
        }


        //ua_device
        device.setDevice_key(DeviceInfo.getDeviceId(context));
        device.setOs("ANDROID");
        device.setOs_version(DeviceInfo.getOsVersion());
        device.setManufacturer(android.os.Build.BRAND);
        device.setModel(DeviceInfo.getModel());
        // Pixel size of the current configuration, so the values swap with orientation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        device.setScreen_height(String.valueOf(height));
        device.setScreen_width(String.valueOf(width));

        //ua_events
        if (!TextUtils.isEmpty(manager.getCurrentEvent())) {
            events.setPrevious_event(manager.getCurrentEvent());
        } else {
            events.setPrevious_event("");
        }

        if (!TextUtils.isEmpty(manager.getCurrentPage())) {
            events.setPrevious_page(manager.getCurrentPage());
        } else {
            events.setPrevious_page("");
        }
        // Example: previous end 100 and this end 130 give start 100. A previous end of 130 (same
        // second) or 0 (no prior event) gives start 0.
        if (manager.getEndTime() > 0 && manager.getEndTime() != events.getEnd_time()) {
            events.setStart_time(manager.getEndTime());
        } else {
            events.setStart_time(0);
        }

        // The record carries the uuid stored by the previous call, or "" on the first call when
        // none is stored.
        if ((manager.getUuid() != null && !manager.getUuid().equals(model.getUuid()))) {
            model.setUuid(manager.getUuid());
        } else {
            model.setUuid("");
        }
        // Stores this event's values so the next record can report them as previous.
        manager.setCurrentEvent(events.getCurrent_event());
        manager.setCurrentPage(events.getCurrent_page());
        manager.setEndTime(events.getEnd_time());

        // A fresh uuid for the next record.
        manager.setUuid(UUID.randomUUID().toString());
        content.setApp(app);
        content.setDevice(device);
        content.setEvents(events);
        content.setNetWork(network);
        content.setUser(user);
        model.setContent(content);


        // null值序列化为空字符串
        jsonData = JSONObject.toJSONString(model, new ValueFilter() {
            @Override
            public Object process(Object object, String name, Object value) {
                if (value == null) {
                    value = "";
                }
                return value;
            }
        });
        return jsonData;
    }

    /**
     * Only the SIM operator codes listed map to fixed carrier labels; any other code, or an empty
     * one, yields "".
     */
    private static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager.getSimOperator();
        String result = "";
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                //中国移动
                result = "中国移动";
            } else if (operator.equals("46001")) {
                //中国联通
                result = "中国联通";
            } else if (operator.equals("46003")) {
                //中国电信
                result = "中国电信";
            }
        }
        return result;
    }

    /**
     * Takes the first branch whenever an active network is available, so "0" means no active or
     * available network.
     */
    private static String getNetworkType(Context context) {
        //2：wifi；1：数据流量；0：无网络
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            if (info != null
                    && info.getType() == ConnectivityManager.TYPE_WIFI) {
               return "2";
            } else {
                return "1";
            }
        } else {
            return "0";
        }
    }
    /**
     * Returns the connected BSSID only if it also appears in the latest scan results; otherwise,
     * or with no Wi-Fi manager, it returns null.
     */
    public static String getWifiBssid(Context context) {
        WifiManager mWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String bssid = null;
        if (mWifi != null) {
            List<ScanResult> scanResults = mWifi.getScanResults();
            WifiInfo connectionInfo = mWifi.getConnectionInfo();
            if(scanResults!=null && connectionInfo!=null && connectionInfo.getBSSID()!=null) {
                for (int i = 0; i < scanResults.size(); i++) {
                    ScanResult scanResult = scanResults.get(i);
                    bssid = connectionInfo.getBSSID().equals(scanResult.BSSID) ? scanResult.BSSID : bssid;
                }
            }
        }
        return bssid;
    }

    /**
     * Returns the SSID exactly as WifiInfo reports it; unlike the BSSID lookup, there is no null
     * check on the manager.
     */
    public static String getWifiSsid(Context context){
        WifiManager mWifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = mWifi.getConnectionInfo();
        String ssid = connectionInfo.getSSID();
        return ssid;
    }
}
