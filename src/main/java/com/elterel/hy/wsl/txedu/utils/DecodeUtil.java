/*
 * Wraps URLDecoder and URLEncoder, returning the empty string when the named charset is
 * unsupported.
 */
package com.elterel.hy.wsl.txedu.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class DecodeUtil {
    /**
     * utf-8解码，保留非法的%和+号原样
     */
    public static String getUtf8Str(String str) {
        // A % not followed by two hex digits becomes %25 and + becomes %2B, so the decoder neither
        // throws on them nor turns + into a space; "5%+%41" decodes to "5%+A".
        String value = str.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        value = value.replaceAll("\\+", "%2B");
        return getDecodeStr(value, "utf-8");
    }

    public static String getDecodeStr(String str, String code) {
        String keyStr = "";
        try {
            keyStr = URLDecoder.decode(str, code);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return keyStr;
    }

    //编码方式
    public static String toEncodeStr(String str, String code) {
        String keyStr = "";
        try {
            // Form encoding turns spaces into +; get2Utf8Str does the same with utf-8 fixed.
            keyStr = URLEncoder.encode(str, code);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return keyStr;
    }

    /**
     * 编码成utf-8格式
     */
    public static String get2Utf8Str(String str) {
        String keyStr = "";
        try {
            keyStr = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return keyStr;
    }
}
