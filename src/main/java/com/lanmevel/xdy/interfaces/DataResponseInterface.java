/*
 * Optional success and error callbacks that take a string; both do nothing unless overridden.
 */
package com.lanmevel.xdy.interfaces;

public abstract class DataResponseInterface {
    public void onSuccess(String data) {
    }

    public void onError(String error) {
    }

}
