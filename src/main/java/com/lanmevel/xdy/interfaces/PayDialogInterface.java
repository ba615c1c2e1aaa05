/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.lanmevel.xdy.interfaces;

public interface PayDialogInterface {
}
