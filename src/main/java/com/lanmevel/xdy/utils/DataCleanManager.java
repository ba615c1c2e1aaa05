/*
 * Measures and deletes the app's internal cache directory, and also the external one when external
 * storage is mounted. getTotalCacheSize sums calculateFolderSize over both trees and formats the
 * total, while clearAllCache runs deleteRecursive on both. formatSize steps through KB, MB, GB and
 * TB at 1024 per step.
 */
package com.lanmevel.xdy.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清除工具类
 *
 */
public class DataCleanManager {

  // 获取应用缓存大小
  public static String getTotalCacheSize(Context context) throws Exception {
    long cacheSize = calculateFolderSize(context.getCacheDir());
    if (Environment.getExternalStorageState().equals(
      Environment.MEDIA_MOUNTED)) {
      cacheSize += calculateFolderSize(context.getExternalCacheDir());
    }
    return formatSize(cacheSize);
  }

  // 清除应用缓存
  public static void clearAllCache(Context context) {
    // deleteRecursive also removes the cache directory itself, not only its contents.
    deleteRecursive(context.getCacheDir());
    if (Environment.getExternalStorageState().equals(
      Environment.MEDIA_MOUNTED)) {
      deleteRecursive(context.getExternalCacheDir());
    }
  }

  private static boolean deleteRecursive(File home) {
    // Children are deleted first because File.delete fails on a non-empty directory; the first
    // failure stops the walk and returns false.
    if (home != null && home.isDirectory()) {
      String[] children = home.list();
      for (int i = 0; i < children.length; i++) {
        boolean success = deleteRecursive(new File(home, children[i]));
        if (!success) {
          return false;
        }
      }
    }
    // A null file counts as failure.
    boolean success = home != null && home.delete();
    return success;
  }

  // 获取文件夹大小
  private static long calculateFolderSize(File f) throws Exception {
    long size = 0;

    try {
      // listFiles returns null for a missing or unreadable directory; the resulting exception is
      // caught and the sum so far is returned.
      File[] flist = f.listFiles();
      for (int i = 0; i < flist.length; i++) {
        if (flist[i].isDirectory()) {
          size = size + calculateFolderSize(flist[i]);
        } else {
          size = size + flist[i].length();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return size;
  }

  private static String formatSize(double x) {
    String resultStr = "";
    // 一级单位为B
    double x1 = x / 1024;
    // Anything below 1024 bytes is reported as 0K.
    if (x1 < 1) {
      resultStr = "0K";
      return resultStr;
    }
    // 二级单位为K
    double x2 = x1 / 1024;
    if (x2 < 1) {
      // For example, 1536 bytes gives x1 = 1.5 and x2 < 1, so the result is 1.50KB with half-up
      // rounding.
      BigDecimal b = new BigDecimal(Double.toString(x1));
      resultStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
        + "KB";
      return resultStr;
    }
    double x3 = x2 / 1024;
    if (x3 < 1) {
      BigDecimal b = new BigDecimal(Double.toString(x2));
      resultStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
        + "MB";
      return resultStr;
    }
    double x4 = x3 / 1024;
    if (x4 < 1) {
      BigDecimal b = new BigDecimal(Double.toString(x3));
      resultStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
        + "GB";
      return resultStr;
    }

    BigDecimal b = new BigDecimal(x4);
    resultStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    return resultStr;

  }
}
