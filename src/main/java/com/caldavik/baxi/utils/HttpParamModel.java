/*
 * Collects form parameters into an OkHttp FormBody.Builder and mirrors them in a map so that
 * toString can print them.
 */
package com.caldavik.baxi.utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * description: 请求参数的缓存
 *
 */
public class HttpParamModel {

    /**
     * 表单参数
     */
    public FormBody.Builder formBuilder = new FormBody.Builder();
    /**
     * 请求参数的管理，方便调试
     */
    private Map<String, String> params = new HashMap<>();

    private HttpParamModel() {
    }

    public static HttpParamModel newInstance() {
        return new HttpParamModel();
    }

    /********************************************
     * function: 参数添加
     * summary: 常用的表单参数添加方式
     ********************************************/
    public void addParam(String name, String value) {
        // A null name or value becomes "". A repeated name is added to the form twice, but the map
        // keeps only the last value: adding a=1 then a=2 gives two form fields and params {a=2}.
        if (name == null)
            name = "";
        if (value == null)
            value = "";
        formBuilder.add(name, value);
        this.params.put(name, value);
    }

    @Override
    public String toString() {
        return "HttpParamModel{params=" + params + '}';
    }


}
