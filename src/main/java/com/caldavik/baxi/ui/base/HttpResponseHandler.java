package com.caldavik.baxi.ui.base;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HttpResponseHandler {
    public abstract void onJsonResult(JSONObject result);

    public abstract void onFinish(int requestCode);

    public void onError(Object result, int requestCode) {
    }

    public void onArrayResult(JSONArray result) {

    }

    public HttpResponseHandler() {
    }


    /**
     * Objects go to onJsonResult, arrays to onArrayResult, and anything else, null included, to
     * onError. Only the error path receives requestCode, and onFinish is never called from here.
     */
    public void handleResponse(Object object, int requestCode) {
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            handleJson(jsonObject, requestCode);
        } else if (object instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) object;
            handleArray(jsonArray, requestCode);
        } else {
            onError(object, requestCode);
        }
    }

    public void handleJson(JSONObject jsonObject, int requestCode) {
        onJsonResult(jsonObject);

    }

    public void handleArray(JSONArray jsonArray, int requestCode) {
        onArrayResult(jsonArray);
    }
}
