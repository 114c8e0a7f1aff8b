/*
 * Unwraps server JSON replies shaped as code plus result for RxJava chains. getResult(String)
 * returns the result text when code is "200" and throws RxException with the server message for
 * any other code. Replies that are not JSON objects, or that have no code field, pass through
 * unchanged. The transformer chains that step with parsing result as a JSON array into objects
 * through the application's Gson, and getListResult then turns an empty list into an error.
 */
package com.elterel.hy.wsl.txedu.utils.rxjava;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 服务器回应 {"code":"200","result":...}：取出 result；其他 code 带着 message 报错。
 */
public class ResultUtils {

    public static String getResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.has("code")) {
                // A JSON object with no code field is returned whole.
                return response;
            }
            if ("200".equals(jsonObject.getString("code"))) {
                return jsonObject.optString("result");
            }
            // RxException is unchecked, so the JSONException catch below does not swallow it. When
            // the reply has no message field, a fixed failure text is used.
            throw new RxException(jsonObject.optString("message", "获取数据失败"));
        } catch (JSONException e) {
            return response;
        }
    }

    /**
     * result 用 Gson 解析成 clazz 的列表。
     */
    public static <T> Observable.Transformer<String, List<T>> getResult(Class<T> clazz) {
        return observable -> observable.map(ResultUtils::getResult).map(result -> {
            List<T> list = new ArrayList<>();
            try {
                org.json.JSONArray array = new org.json.JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is turned back into JSON text with toString and then
                    // parsed by Gson into clazz.
                    list.add(BellSchApplication.getInstance().getGson().fromJson(array.get(i).toString(), clazz));
                }
            } catch (JSONException e) {
                throw new RxException("获取数据失败");
            }
            return getListResult(result, list);
        });
    }

    /**
     * 空列表当作没有数据报错，订阅者据此显示空页面。
     */
    public static <T> List<T> getListResult(String response, List<T> list) {
        if (list == null || list.isEmpty()) {
            throw new RxException("暂无数据");
        }
        return list;
    }
}
