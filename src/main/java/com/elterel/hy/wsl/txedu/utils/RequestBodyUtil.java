package com.elterel.hy.wsl.txedu.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtil {
    /**
     * ParameterUtil 拼出的 xml 作为请求体。
     */
    public static RequestBody getStringBody(String params) {
        return RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), params);
    }
}
