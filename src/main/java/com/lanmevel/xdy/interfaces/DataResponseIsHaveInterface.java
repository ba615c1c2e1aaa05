package com.lanmevel.xdy.interfaces;

import org.json.JSONException;

/**
 * Subclasses must handle both parsing and failure. onData is an optional hook that does nothing by
 * default.
 */
public abstract class DataResponseIsHaveInterface {

    public abstract void parseResponse(String responseMessage) throws JSONException;

    public abstract void onFailure(String errorMessage);

    public void onData(String data) {

    }
}
