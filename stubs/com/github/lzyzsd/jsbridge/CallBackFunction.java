/*
 * Stand-in for the JSBridge library's response callback (com.github.lzyzsd.jsbridge
 * .CallBackFunction), which cannot be had here.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
