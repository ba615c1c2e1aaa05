/*
 * Stand-in for the Tencent X5 web engine's JS prompt result
 * (com.tencent.smtt.export.external.interfaces.JsPromptResult), which cannot be had here.
 */
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
