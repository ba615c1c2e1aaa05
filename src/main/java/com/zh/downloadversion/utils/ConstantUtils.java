package com.zh.downloadversion.utils;

public class ConstantUtils {
    /**
     * 连接类型码<br>
     * -1:网络信息为空<br>
     * 0:网络未连接<br>
     * 1:网络已连接,但不可用<br>
     * 2:网络已连接且可用,可用网络为移动网络<br>
     * 3:网络已连接且可用,可用网络为wifi网络<br>
     * 4:网络已连接且可用,可用网络为其他网络<br>
     */
    public static int networkType = -9999;
}
