/*
 * Fetches pages of feedback records: getPageAt fills the page number into the "key_all" parameter
 * template and posts it to the feedback handler on an I/O thread. It then turns the "post" array
 * of the JSON reply into TFeedBackInfo objects with the application's Gson and delivers the list
 * on the Android main thread. Nothing is cached, so every page is a network request.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TFeedBackInfo extends BaseEntity.ListBean {

    public String SerID;
    public String rtype;
    public String schname;
    public String classname;
    public String FeedFackTime;
    public String FeedBackContents;
    public String FeedBackImg;
    public String teaname;
    public List<String> replymemo;


    @Override
    public Observable<List<TFeedBackInfo>> getPageAt(final int page) {
        return BellSchApplication.getInstance()
                .createNameObservable("FeedBackHandler.ashx", String.format(ApiUtil.getValue(param, "key_all"), page))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<TFeedBackInfo>>() {
                    @Override
                    public List<TFeedBackInfo> call(String s) {
                        List<TFeedBackInfo> feedBackInfoList;
                        try {
                            // getJSONArray throws JSONException when the reply is not JSON or has
                            // no "post" array; the array is re-serialised so Gson can map it
                            // through the TypeToken.
                            JSONArray jsonArray = new JSONObject(s).getJSONArray("post");
                            feedBackInfoList = BellSchApplication.getInstance()
                                    .getGson()
                                    .fromJson(jsonArray.toString(), new TypeToken<List<TFeedBackInfo>>() {
                                    }.getType());
                        } catch (JSONException e) {
                            // On a JSONException the subscriber gets an empty page instead of an
                            // onError call.
                            feedBackInfoList = new ArrayList<TFeedBackInfo>();
                            e.printStackTrace();
                        }
                        return feedBackInfoList;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

}
