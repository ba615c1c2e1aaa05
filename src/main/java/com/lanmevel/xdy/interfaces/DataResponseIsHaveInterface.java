package com.lanmevel.xdy.interfaces;

import android.content.Context;

import org.json.JSONException;

/**
 * Subclasses must handle both parsing and failure. onError (a refused request) and onNetworkError
 * (no answer) are optional hooks that do nothing by default.
 */
public abstract class DataResponseIsHaveInterface {

    public abstract void parseResponse(String responseMessage) throws JSONException;

    public abstract void onFailure(String errorMessage);

    public void onError(Context context, String data) {

    }

    public void onNetworkError(Context context) {

    }
}
