/*
 * Device helpers for the download flow: they launch the package installer for a downloaded APK,
 * sort the active network into the shared ConstantUtils.networkType code, and resolve a file path
 * from a Uri. updateNetworkStatus writes the code that DownLoadUtils reads before starting a
 * download. The other two methods keep no state.
 */
package com.zh.downloadversion.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class EquipmentInfUtils {

    /**
     * 安装APK
     *
     * @param context
     * @param filePath
     */
    public static void installApk(final Context context, final String filePath) {
        // Any exception, including a failed FileProvider lookup, is printed and swallowed, and a
        // missing file does nothing, so callers get no sign that installation did not start.
        try {
            final Intent intent = new Intent();
            final File file = new File(filePath);
            if (file.exists()) {
                Uri apkUri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    // On API 24 and above the file is shared through a FileProvider whose
                    // authority must equal the package name, and read permission is granted to the
                    // installer; older versions use a plain file Uri.
                    apkUri = FileProvider.getUriForFile(context, context.getPackageName(), file);
                    intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    apkUri = Uri.fromFile(file);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新网络状态
     */
    public static void updateNetworkStatus(final Context context) {
        // networkType is left unchanged when the ConnectivityManager is missing, or when the state
        // is neither CONNECTED nor DISCONNECTED, for example while connecting.
        final ConnectivityManager connectManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectManager != null) {
            final NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                VLogUtils.logDebug("netstatus", "总网络 info非空");
                if (activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                    VLogUtils.logDebug("netstatus", "总网络 已连接网络");
                    if (activeNetInfo.isAvailable()) {
                        VLogUtils.logDebug("netstatus", "总网络 已连接网络，并且可用");
                        // Starts at 4 (other network) and is overwritten with 3 for Wi-Fi or 2 for
                        // mobile, so any other connection type stays 4.
                        ConstantUtils.networkType = 4;
                        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            VLogUtils.logDebug("netstatus", "总网络 连接的是wifi网络");
                            ConstantUtils.networkType = 3;
                        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            VLogUtils.logDebug("netstatus", "总网络 连接的是移动网络");
                            ConstantUtils.networkType = 2;
                        }
                    } else {
                        VLogUtils.logDebug("netstatus", "总网络 已连接网络，但不可用");
                        ConstantUtils.networkType = 1;
                    }
                } else if (activeNetInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    VLogUtils.logDebug("netstatus", "总网络 未连接网络");
                    ConstantUtils.networkType = 0;
                }
            } else {
                VLogUtils.logDebug("netstatus", "总网络 info为空");
                ConstantUtils.networkType = -1;
            }
        }
    }

    /**
     * 获取文件路径
     * @param context
     * @param uri
     * @return
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        // A null uri gives null, and a missing or file scheme returns the path directly. A content
        // uri is queried for the DATA column of its first row, and any other scheme returns null.
        String filePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{ MediaStore.Images.ImageColumns.DATA }, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row or column was found.
                    cursor.close();
                }
            }
        }
        return filePath;
    }
}
