/*
 * App-wide helpers. Small values are stored in SharedPreferences, each in a private file named the
 * same as its key and written with synchronous commit(). Navigation helpers unwind the
 * BaseApplication activity stack. Device queries cover the app version, device model, an installed
 * package and notification permission. saveUserId builds on getAccount and saveAccount, and
 * UIUtils.showLoginExpiredDialog relies on clearAccount.
 */
package com.lanmevel.xdy.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.login.BindPhoneActivity;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Utility {
    /**
     * 保存Account信息
     * @return 是否保存成功
     */
    public static boolean saveAccount(Context context, Account account) {
        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // getAccount reads this string back with JSON.parseObject, so the round trip depends on
        // Account.toString() producing JSON of its fields.
        editor.putString("account", account.toString());
        // commit() writes synchronously and returns whether the write succeeded; every save method
        // here returns that result the same way.
        return editor.commit();
    }

    /**
     * 获取Account
     */
    public static Account getAccount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        String json = preferences.getString("account", null);
        // With nothing saved the string passed in is null; saveUserId handles a null Account by
        // creating a new one.
        return JSON.parseObject(json, Account.class);
    }

    /**
     * 清空Account
     */
    public static void clearAccount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Clears the whole account file; the commit result is discarded.
        editor.clear().commit();
    }

    /**
     * 保存首次加载引导页的状态
     * @return 是否保存成功
     */
    public static boolean saveGuideShown(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Once set, the flag stays true, since nothing here resets it; isGuideShown defaults to
        // false until then.
        editor.putBoolean("guide", true);
        return editor.commit();
    }

    /**
     * 引导页是否展示过
     */
    public static boolean isGuideShown(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("guide", Context.MODE_PRIVATE);
        return preferences.getBoolean("guide", false);
    }

    /**
     * 设置页的引导状态
     * @return 是否保存成功
     */
    public static boolean saveSettingFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // One-way flag like the guide flag, kept in its own file.
        editor.putBoolean("setting", true);
        return editor.commit();
    }

    /**
     * 设置页的引导是否展示过
     */
    public static boolean isSettingFlagSet(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return preferences.getBoolean("setting", false);
    }

    /**
     * 保存设备ID
     * @return 是否保存成功
     */
    public static boolean saveDeviceId(Context context, String deviceId) {
        SharedPreferences preferences = context.getSharedPreferences("deviceId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("deviceId", deviceId);
        return editor.commit();
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("deviceId", Context.MODE_PRIVATE);
        // Returns null when no id was saved, unlike getWxAppId and getWxOrderId, which default to
        // an empty string.
        return preferences.getString("deviceId", null);
    }

    /**
     * 保存WeChat AppId
     * @return 是否保存成功
     */
    public static boolean saveWxAppId(Context context, String appId) {
        SharedPreferences preferences = context.getSharedPreferences("wx_appid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("wx_appid", appId);
        return editor.commit();
    }

    /**
     * 获取WeChat AppId
     */
    public static String getWxAppId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("wx_appid", Context.MODE_PRIVATE);
        String actId = preferences.getString("wx_appid", "");
        return actId;
    }

    /**
     * 保存订单号
     * @return 是否保存成功
     */
    public static boolean saveWxOrderId(Context context, String outTradeNo) {
        SharedPreferences preferences = context.getSharedPreferences("wx_orderId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("wx_orderId", outTradeNo);
        return editor.commit();
    }

    /**
     * 获取订单号
     */
    public static String getWxOrderId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("wx_orderId", Context.MODE_PRIVATE);
        String actId = preferences.getString("wx_orderId", "");
        return actId;
    }

    /**
     * 保存userId, into the saved account
     * @return 是否保存成功
     */
    public static boolean saveUserId(Context context, String userId) {
        // Read-modify-write: other saved account fields are kept and only userId changes. With no
        // saved account, a new Account carries just the userId.
        Account account = getAccount(context);
        if (account == null) {
            account = new Account();
        }
        account.setUserId(userId);
        return saveAccount(context, account);
    }

    /**
     * 登录成功: closes the login screens (WeChat entry, bind phone, login) on top of the stack,
     * LoginActivity with RESULT_OK as after a password login.
     */
    public static void onLoginSuccess() {
        Activity top = BaseApplication.getTopActivity();
        // Pops login-flow screens off the top until a different activity, or none, is on top;
        // instanceof is false for null, which ends the loop.
        while (top instanceof WXEntryActivity || top instanceof BindPhoneActivity || top instanceof LoginActivity) {
            if (top instanceof LoginActivity) {
                // LoginActivity finishes with RESULT_OK so a caller that started it for a result
                // sees success.
                top.setResult(Activity.RESULT_OK);
            }
            top.finish();
            BaseApplication.removeActivity(top);
            top = BaseApplication.getTopActivity();
        }
    }

    /**
     * 保存身份证信息(JSON)
     * @return 是否保存成功
     */
    public static boolean saveCardInfo(Context context, String cardInfoJson) {
        SharedPreferences preferences = context.getSharedPreferences("cardInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cardInfo", cardInfoJson);
        return editor.commit();
    }

    /**
     * 获取身份证信息(JSON), null if never saved
     */
    public static String getCardInfoJson(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("cardInfo", Context.MODE_PRIVATE);
        return preferences.getString("cardInfo", null);
    }

    /**
     * 微信是否已安装
     */
    public static boolean isWeChatAvailable(Context context) {
        try {
            // Any installed package with this name counts; NameNotFoundException means it is
            // absent.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 去抢单: closes the screens above the main screen and shows its grab-order tab.
     */
    public static void openGrabOrder() {
        Activity top = BaseApplication.getTopActivity();
        // Finishes every activity above XDYNewMainActivity. If that activity is not in the stack,
        // every tracked activity is finished and no tab is shown.
        while (top != null && !(top instanceof XDYNewMainActivity)) {
            top.finish();
            BaseApplication.removeActivity(top);
            top = BaseApplication.getTopActivity();
        }
        if (top != null) {
            ((XDYNewMainActivity) top).showRobTab();
        }
    }

    /**
     * @return App version name
     */
    public static String getAppVersionName(XNApplication xnApplication) {
        // Fallback returned when the package lookup throws; the exception is swallowed.
        String versionName = "1.0.0";
        try {
            versionName = xnApplication.getPackageManager().getPackageInfo(xnApplication.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are read by reflection; the field is static,
            // so the argument to get() is ignored. A mode of 0, which is
            // AppOpsManager.MODE_ALLOWED, means allowed. Any reflection failure prints the stack
            // trace and returns false.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (int)opPostNotificationValue.get(Integer.class);
            return ((int)checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts the system's main settings screen through Settings.ACTION_SETTINGS from the given
     * context.
     */
    public static void openSettings(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 1) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else if (android.os.Build.VERSION.SDK_INT >= 21) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));

        }
    }
}
