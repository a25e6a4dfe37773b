package com.obtavel.framework.utils;

import org.json.JSONObject;

public class JSONObjectUtils {

    /**
     * Returns defaultValue when the key is missing or null.
     */
    public static String getStringFormJSON(JSONObject json, String key, String defaultValue) {
        // A value that is not a string comes back in its string form, so 3 is read as "3".
        return json.optString(key, defaultValue);
    }

    /**
     * Returns defaultValue when the key is missing or not a number; "3" is read as 3.
     */
    public static int getIntFormJson(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }
}
