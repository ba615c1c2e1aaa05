/*
 * Stand-in for the JSBridge library's handler (com.github.lzyzsd.jsbridge.BridgeHandler), which
 * cannot be had here.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
