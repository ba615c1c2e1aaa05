/*
 * Checks whether location providers are switched on and shows a short toast asking the user to
 * enable them.
 */
package com.lanmevel.xdy.utils;

import android.content.Context;
import android.location.LocationManager;
import android.widget.Toast;

/**
 * 系统功能工具
 */
public class SystemFunctionUtils {

    /**
     * 定位服务是否打开 (GPS or network provider)
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing service is reported as location off.
        if (manager == null) {
            return false;
        }
        // Either provider is enough; e.g. GPS off with the network provider on still returns true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 提示打开定位服务
     */
    public static void promptEnableLocation(Context context) {
        // Toast needs a thread with a Looper, usually the main thread, so callers must invoke this
        // from there.
        Toast.makeText(context, "请打开定位服务", Toast.LENGTH_SHORT).show();
    }
}
