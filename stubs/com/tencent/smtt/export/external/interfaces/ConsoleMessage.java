/*
 * Stand-in for the Tencent X5 web engine's console message
 * (com.tencent.smtt.export.external.interfaces.ConsoleMessage), which cannot be had here.
 */
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();

    String sourceId();

    int lineNumber();
}
