/*
 * Callback for a single-button dialog, passed one arbitrary object on confirm.
 */
package com.lanmevel.xdy.interfaces;

public interface AlertDialogOneInterface {
    void onConfirm(Object o);
}
