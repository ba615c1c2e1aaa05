/*
 * Callback that passes a message type string and its label on click.
 */
package com.lanmevel.xdy.interfaces;

public interface OnMessageTypeClickBack {
    void onMessageTypeClick(String messageType, String label);
}
