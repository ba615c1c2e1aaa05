package com.lanmevel.xdy.common;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;

/**
 * 系统参数
 * Request and result codes, the analytics identity and the state shared with the web pages.
 */
public class SystemParams {

    //请求码、结果码
    public static final int code1000 = 1000;//我的订单 → 订单详情、添加备注
    public static final int code1001 = 1001;//带回备注(position, remark)
    public static final int code3000 = 3000;//身份证拍照
    public static final int code3001 = 3001;//拍照完成
    // OrderDetail returns position and remark as AddRemarks does, so MyOrderFragment takes both.
    public static final int ORDER_DETAIL_RESULT_CODE = code1001;

    // 接口返回此code表示登录失效，弹框后重新登录
    public static final int maxAmount = 401;

    //统计、签名
    public static String appId = "xdy";
    public static String appDisplayName = "xdy";
    public static String appName = Constant.stewardName;
    public static String appTag = "xdy";
    public static String signKey = "YOUR_SIGN_KEY";

    // 服务协议
    public static String agreementUrl = ConstantURL.SERVICE_DEAL_URL;

    // Whether the next JSBridge page shows its title bar; a page hides it for the page after it.
    public static boolean showWebNavBar = true;

    // 网页选择文件的回调
    public static ValueCallback<Uri[]> filesCallback;
    public static ValueCallback<Uri> fileCallback;
}
