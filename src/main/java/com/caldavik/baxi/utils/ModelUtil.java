/*
 * Null-tolerant helpers for Android's org.json types. The parsers turn text into a JSONObject or
 * JSONArray, the getters read array items or follow a chain of keys into nested objects, and the
 * put helpers write into an object and return it. No method lets a JSONException escape: each one
 * is printed and replaced by a fallback such as null, an empty array or list, an empty string, -1
 * or 0. toJsonObjectList and groupIntoModels fetch their items through getJsonObjectAt.
 */
package com.caldavik.baxi.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelUtil {

    /**
     * Both empty or null text and malformed text return null, so callers must null-check the
     * result.
     */
    public static JSONObject parseJsonObject(String json) {
        JSONObject model = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                model = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    public static JSONArray parseJsonArray(String json) {
        JSONArray model = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                model = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    /**
     * Returns null for a null array, an index out of range, or an element that is not an object.
     */
    public static JSONObject getJsonObjectAt(JSONArray model, int key) {
        JSONObject value = null;
        if (model != null) {
            try {
                value = model.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Items are collected in order, and the loop stops at the first element that is not an object;
     * for example, [{}, 5, {}] yields a list of one. The result is never null.
     */
    public static List<JSONObject> toJsonObjectList(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = getJsonObjectAt(array, i);
                if (object != null) {
                    list.add(object);
                } else {
                    return list;
                }
            }
        }
        return list;
    }

    /**
     * A failed read, such as an out-of-range index, gives an empty string. getString turns a
     * number into its text, so 5 becomes "5".
     */
    public static String getStringAt(JSONArray model, int key) {
        String value = null;
        try {
            value = model.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * Each key before the last must name a non-null object, which replaces model; the last key is
     * read as an array. A missing or null key stops the walk, and a type mismatch throws and is
     * printed; either way the result is a new empty array. For example, {"a":{"b":[1]}} with keys
     * a, b returns [1].
     */
    public static JSONArray getNestedJsonArray(JSONObject model, String... keys) {
        JSONArray value = null;
        if (keys != null && keys.length > 0) {
            try {
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    if (model != null && model.has(key) && !model.isNull(key)) {
                        if (key != null && i == keys.length - 1) {
                            value = model.getJSONArray(key);
                        } else {
                            model = model.getJSONObject(key);
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (value == null) {
            value = new JSONArray();
        }
        return value;
    }

    /**
     * Uses the same walk with an object at the end, but there is no fallback, so any miss returns
     * null.
     */
    public static JSONObject getNestedJsonObject(JSONObject model, String... keys) {
        JSONObject value = null;
        if (keys != null && keys.length > 0) {
            try {
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    if (model != null && model.has(key) && !model.isNull(key)) {
                        if (key != null && i == keys.length - 1) {
                            value = model.getJSONObject(key);
                        } else {
                            model = model.getJSONObject(key);
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Uses the same walk ending in getString, which turns numbers into text. Any miss gives an
     * empty string.
     */
    public static String getNestedString(JSONObject model, String... keys) {
        String value = null;
        if (keys != null && keys.length > 0) {
            try {
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    if (model != null && model.has(key) && !model.isNull(key)) {
                        if (key != null && i == keys.length - 1) {
                            value = model.getString(key);
                        } else {
                            model = model.getJSONObject(key);
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * Uses the same walk ending in getInt, which also parses a numeric string and truncates a
     * double; for example, {"n":"7"} gives 7. A miss gives -1, the same as a stored -1.
     */
    public static int getNestedInt(JSONObject model, String... keys) {
        Integer value = null;
        if (keys != null && keys.length > 0) {
            try {
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    if (model != null && model.has(key) && !model.isNull(key)) {
                        if (key != null && i == keys.length - 1) {
                            value = model.getInt(key);
                        } else {
                            model = model.getJSONObject(key);
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (value == null) {
            value = -1;
        }
        return value;
    }

    /**
     * A miss gives 0.0 here, unlike the -1 used by the int and long getters.
     */
    public static double getNestedDouble(JSONObject model, String... keys) {
        Double value = null;
        if (keys != null && keys.length > 0) {
            try {
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    if (model != null && model.has(key) && !model.isNull(key)) {
                        if (key != null && i == keys.length - 1) {
                            value = model.getDouble(key);
                        } else {
                            model = model.getJSONObject(key);
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (value == null) {
            value = Double.valueOf(0);
        }
        return value;
    }

    public static long getNestedLong(JSONObject model, String... keys) {
        Long value = null;
        if (keys != null && keys.length > 0) {
            try {
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    if (model != null && model.has(key) && !model.isNull(key)) {
                        if (key != null && i == keys.length - 1) {
                            value = model.getLong(key);
                        } else {
                            model = model.getJSONObject(key);
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (value == null) {
            value = Long.valueOf(-1);
        }
        return value;
    }

    /**
     * Returns the same object so calls can be chained, and model must not be null. On Android, a
     * null value removes the key instead of storing it.
     */
    public static JSONObject putString(JSONObject model, String key, String value) {
        try {
            model.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * The catch covers the JSONException that Android throws for a null key.
     */
    public static JSONObject putInt(JSONObject model, String key, int value) {
        try {
            model.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    // Groups the array items into objects of modelSize entries keyed "model1".."modelN";
    // leftover items go into a final smaller object.
    public static JSONArray groupIntoModels(JSONArray array, int modelSize) {
        JSONArray result = new JSONArray();
        try {
            // Counts the full groups; for example, 7 items with modelSize 3 give 2. modelSize must
            // be positive.
            int modelCount = array.length() / modelSize;
            int number = 0;
            // i advances only in the inner loop, and number mirrors it so the leftover pass can
            // resume there; in the example, number ends at 6.
            for (int i = 0; i < modelCount * modelSize; ) {
                JSONObject model = new JSONObject();
                int k = 0;
                while (k < modelSize) {
                    // A non-object item comes back null, and putting null leaves that key out of
                    // the group.
                    model.put("model" + (k + 1), getJsonObjectAt(array, i));
                    i++;
                    k++;
                    number++;
                }
                result.put(model);
            }

            // For 7 and 3 this is 1, so a third object holds only model1, filled from item 6.
            int itemCount = array.length() % modelSize;
            if (itemCount != 0) {
                JSONObject model = new JSONObject();
                for (int i = 0; i < itemCount; i++) {
                    model.put("model" + (i + 1), getJsonObjectAt(array, number));
                    number++;
                }
                result.put(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException throws away the groups built so far.
            result = new JSONArray();
        }
        return result;
    }

}
