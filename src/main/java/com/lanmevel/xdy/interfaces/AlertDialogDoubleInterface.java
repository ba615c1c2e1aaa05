/*
 * Callbacks for a two-button dialog, each passed one arbitrary object.
 */
package com.lanmevel.xdy.interfaces;

public interface AlertDialogDoubleInterface {
    void onPositive(Object o);

    void onNegative(Object o);
}
