/*
 * Stores and reads single values in the private preferences file "share_file", choosing the typed
 * accessor from the value's runtime class. Types other than Integer, Boolean, Float and Long are
 * written as their toString, so they read back as strings. Null is not accepted as a value or a
 * default, since it falls through to toString.
 */
package com.zh.downloadversion.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    /**
     * 保存信息
     *
     * @param context
     * @param keyName
     * @param keyValue
     */
    public static void putValue(Context context, String keyName, Object keyValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (keyValue instanceof Integer) {
            editor.putInt(keyName, (Integer) keyValue);
        } else if (keyValue instanceof Boolean) {
            editor.putBoolean(keyName, (Boolean) keyValue);
        } else if (keyValue instanceof Float) {
            editor.putFloat(keyName, (Float) keyValue);
        } else if (keyValue instanceof Long) {
            editor.putLong(keyName, (Long) keyValue);
        } else {
            editor.putString(keyName, keyValue.toString());
        }
        // commit writes synchronously before returning, so a following getValue sees the value.
        editor.commit();
    }

    /**
     * 获取保存信息
     *
     * @param context
     * @param keyName
     * @param defaultValue
     * @return
     */
    public static Object getValue(Context context, String keyName, Object defaultValue) {
        // The getter is chosen from the default's type, so the default must match how the key was
        // stored, or SharedPreferences throws ClassCastException. DownLoadUtils passes "" for
        // download.path and so reads it as a string.
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_file", Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(keyName, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(keyName, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(keyName, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(keyName, (Long) defaultValue);
        } else {
            return sharedPreferences.getString(keyName, defaultValue.toString());
        }
    }
}
