/*
 * Fetches pages of growth records from an endpoint whose base address comes from the "key_apiurl"
 * parameter. The "key_all" template receives two values, the page number and five times it. The
 * reply's "post" array is parsed with Gson, and the raw reply and that list are handed to
 * ResultUtils.getListResult. Its result is delivered on the main thread, with no caching.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 成长记录相关
 */
public class TGrowthRecordBean extends BaseEntity.ListBean {
    public String serid;//编号
    public String userid;//家长编号
    public String ImgUrl;//图片，多张
    public String title;//标题
    public String contents;//内容
    public String editdate;//日期
    public String Stype;//类型

    @Override
    public Observable<List<TGrowthRecordBean>> getPageAt(final int page) {
        return BellSchApplication.getInstance()
                .createAppNameObservable(ApiUtil.getValue(param, "key_apiurl"),
                        "chengzhang/studentsgrowthHandler.ashx", String.format(ApiUtil.getValue(param, "key_all"),
                                page, page * 5)).subscribeOn(Schedulers.io())
                .map(new Func1<String, List<TGrowthRecordBean>>() {
                    @Override
                    public List<TGrowthRecordBean> call(String s) {
                        List<TGrowthRecordBean> list;
                        try {
                            JSONArray ja = new JSONObject(s).getJSONArray("post");
                            List<TGrowthRecordBean> datas = BellSchApplication.getInstance()
                                    .getGson().
                                            fromJson(ja.toString(),
                                            new TypeToken<List<TGrowthRecordBean>>() {
                                            }.getType());
                            // The raw reply s is passed along with the parsed list, and whatever
                            // getListResult returns becomes the emitted page.
                            list = ResultUtils.getListResult(s, datas);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If parsing fails, the map emits null, so subscribers must cope with
                            // a null list.
                            list = null;
                        }
                        return list;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }
}
