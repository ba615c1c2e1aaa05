/*
 * Stand-in for the Tencent X5 web engine's value callback (com.tencent.smtt.sdk.ValueCallback),
 * which cannot be had here. It is the platform callback under the X5 name, so either kind can be
 * handed on where the other is expected.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
