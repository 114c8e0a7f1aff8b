package com.elterel.hy.wsl.txedu.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:判断字符串是否是Json类型
 */

public class DataFormatJudgment {
    /**
     * True only when org.json can parse the string as an array.
     */
    public static boolean isJsonArray(String str) {
        boolean result = false;
        try {
            new JSONArray(str);
            result = true;
        } catch (JSONException e) {
            result = false;
        }
        return result;
    }

    /**
     * True only when org.json can parse the string as an object.
     */
    public static boolean isJson(String str) {
        boolean result = false;
        try {
            new JSONObject(str);
            result = true;
        } catch (JSONException e) {
            result = false;
        }
        return result;
    }
}
