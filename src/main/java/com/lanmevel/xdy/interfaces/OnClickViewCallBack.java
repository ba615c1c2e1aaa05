/*
 * Callback with no arguments, signalling that a view was clicked.
 */
package com.lanmevel.xdy.interfaces;

public interface OnClickViewCallBack {
    void onViewClick();
}
