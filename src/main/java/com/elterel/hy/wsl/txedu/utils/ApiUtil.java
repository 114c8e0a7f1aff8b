/*
 * Reads a key from a string map and turns a missing map, key or value into an empty string.
 */
package com.elterel.hy.wsl.txedu.utils;

import java.util.Map;

public class ApiUtil {
    /**
     * 列表参数里的值，没有时为空字符串。
     */
    public static String getValue(Map<String, String> param, String key) {
        String value = param == null ? null : param.get(key);
        return value == null ? "" : value;
    }
}
