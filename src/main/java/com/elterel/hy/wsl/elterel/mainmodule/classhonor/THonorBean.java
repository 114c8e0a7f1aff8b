/*
 * Describes one class-honor record and loads pages of them as an RxJava stream. getPageAt asks
 * createPageObservable for the raw response string of page i, maps it through parseHonors into a
 * list of THonorBean, and applies RxSchedulers.applySchedulers. Both methods branch on the same
 * "key_is_history" entry of param, so the request sent and the parsing applied always match.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classhonor;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.BaseEntity;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class THonorBean extends BaseEntity.ListBean{
    /**
     * Filled by Gson from the response JSON by matching field names.
     */
    public String Honor;
    public String HonorUrl;
    public String userid;
    public String edittime;
    public String id;

    @Override
    public Observable getPageAt(int i) {
        Observable obser = createPageObservable(i);
        return obser.map(new Func1() {
            public List<THonorBean> parseHonors(String json) {
                List<THonorBean> honors;
                // Only the exact string "True" selects history parsing; "true" or a missing key
                // falls to the else branch.
                if ("True".equals(ParamUtils.get(param, "key_is_history"))) {
                    try {
                        JSONObject jo = new JSONObject(json);
                        // History responses wrap the records in a "post" array. A missing array or
                        // malformed JSON throws JSONException, which yields an empty list instead
                        // of an error.
                        JSONArray jsonArray = jo.getJSONArray("post");
                        String postJson1 = jsonArray.toString();
                        //list
                        honors = BaseEntity.IListBean.mGson.fromJson(postJson1, new TypeToken<List<THonorBean>>() {
                        }.getType());
                    } catch (JSONException e) {
                        honors = new ArrayList<>();
                    }
                } else {
                    // Other responses are parsed whole as a list, which is handed with the raw
                    // text to ResponseDecoder.decode; its result is returned.
                    honors = ResponseDecoder.decode(json, BaseEntity.IListBean.mGson.fromJson(json, new TypeToken<List<THonorBean>>() {
                    }.getType()));
                }
                return honors;
            }

            @Override
            public Object call(Object o) {
                return parseHonors((String) o);
            }
        }).compose(RxSchedulers.applySchedulers());
    }

    private Observable<String> createPageObservable(int i) {
        boolean isHistory = "True".equals(ParamUtils.get(param, "key_is_history"));
        if (isHistory) {

            // Page index i goes in as the last string argument; the user, school, class and time
            // range come from param.
            return mApiService.getHonorHistory("3", ParamUtils.get(param, "key_user_id"),
                    ParamUtils.get(param, "key_school_id"), ParamUtils.get(param, "key_class_id"), ParamUtils.get(param, "key_start_time"),
                    ParamUtils.get(param, "key_end_time"), "10", String.valueOf(i));
        } else {
            // key_all is a format string filled with i. If it holds no format specifier, the extra
            // argument is ignored and every page requests the same text.
            return BellSchApplicationLike.getInstance().createNameObservable("classhonorHandler.ashx", String.format(ParamUtils.get(param, "key_all"), i));
        }
    }


}
