/*
 * Checks whether text parses as a JSON object or array, and rewrites bare JSON nulls as empty
 * strings while tracking whether the scan is inside a quoted string.
 */
package com.elterel.hy.wsl.txedu.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:判断字符串是否是Json类型
 */

public class DataFormatJudgment {
    public static boolean isJsonArray(String str) {
        boolean result = false;
        try {
            // Parsing is the test; the parsed value is discarded.
            new JSONArray(str);
            result = true;
        } catch (JSONException e) {
            result = false;
        }
        return result;
    }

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

    /**
     * Each JSON null value, outside the strings, becomes "" (so getString reads empty text); text
     * inside string values is left as it is.
     */
    public static String replaceJsonNulls(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        boolean inString = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                // A backslash copies the next character too, so an escaped quote does not end the
                // string.
                if (c == '\\' && i + 1 < s.length()) {
                    sb.append(c).append(s.charAt(++i));
                    continue;
                }
                if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (s.startsWith("null", i)) {
                sb.append("\"\"");
                i += 3;
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
