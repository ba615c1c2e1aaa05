package com.lanmevel.xdy.common;

/**
 * 常量
 */
public class Constant {

    // 接口公共参数 appName
    public static final String stewardName = "creditSteward";
}
