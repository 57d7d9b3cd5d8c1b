package com.caldavik.baxi.ui.base;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HttpResponseHandler {
    public abstract void onJsonResult(JSONObject result);

    public abstract void onFailure(int eCode);

    public void onRawResponse(Object result, int eCode) {
    }

    public void onArrayResult(JSONArray result) {

    }

    public HttpResponseHandler() {
    }


    /**
     * Objects go to onJsonResult, arrays to onArrayResult, and anything else, null included, to
     * onRawResponse. Only the raw path receives eCode, and onFailure is never called from here.
     */
    public void handleResponse(Object object, int eCode) {
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            handleJson(jsonObject, eCode);
        } else if (object instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) object;
            handleArray(jsonArray, eCode);
        } else {
            onRawResponse(object, eCode);
        }
    }

    public void handleJson(JSONObject jsonObject, int eCode) {
        onJsonResult(jsonObject);

    }

    public void handleArray(JSONArray jsonArray, int eCode) {
        onArrayResult(jsonArray);
    }
}
