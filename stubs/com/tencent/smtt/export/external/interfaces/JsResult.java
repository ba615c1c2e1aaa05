/*
 * Stand-in for the Tencent X5 web engine's JS dialog result
 * (com.tencent.smtt.export.external.interfaces.JsResult), which cannot be had here.
 */
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
