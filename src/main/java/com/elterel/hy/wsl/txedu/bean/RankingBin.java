/*
 * Ranking entry with five private string fields that Gson fills by reflection, plus plain getters
 * and setters. getPageAt requests chengzhang/studentsgrowthHandler.ashx only for page 1. The reply
 * passes through ResultUtils.getResult, its post array is parsed into a list of this class, and
 * the result is delivered on the Android main thread.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RankingBin extends BaseEntity.ListBean{
    /**
     * Gson matches JSON keys to these field names exactly, case included, so StuSerID and counts
     * must keep their present spelling.
     */
    private String StuSerID;
    private String StuName;
    private String AttCount;
    private String StuPhoto;
    private String counts;

    @Override
    public Observable<List<RankingBin>> getPageAt(int page) {
        // Page 1 is the only page fetched. Every other page gets an empty list, so paging stops
        // after the first.
        return page == 1 ?
                mApiService.requestByAppName("chengzhang/studentsgrowthHandler.ashx", RequestBodyUtil.getStringBody(ApiUtil.getValue(param, "key_all")))
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String decryptData) {
                                // The raw reply is passed through ResultUtils.getResult, and its
                                // returned string is what the next step parses as JSON.
                                return ResultUtils.getResult(decryptData);
                            }
                        })
                        .map(new Func1<String, List<RankingBin>>() {
                            @Override
                            public List<RankingBin> call(String decryptData) {
                                // The post key must exist and hold an array. If it is absent or
                                // not an array, getJSONArray throws JSONException.
                                try {
                                    JSONObject object = new JSONObject(decryptData);
                                    String string = object.getJSONArray("post").toString();
                                    // The shared Gson from BaseEntity.IListBean parses the post
                                    // array's text, and the TypeToken keeps the element type as
                                    // RankingBin.
                                    return BaseEntity.IListBean.mGson.fromJson(string, new TypeToken<List<RankingBin>>() {
                                    }.getType());
                                } catch (JSONException e) {
                                    // On a JSON error the stack trace is printed and the method
                                    // falls through to the empty list, so subscribers see no
                                    // error.
                                    e.printStackTrace();
                                }
                                return new ArrayList<>();
                            }
                            })
                        .observeOn(AndroidSchedulers.mainThread())
                : Observable.just(new ArrayList<RankingBin>());
    }

    public String getAttCount() {
        return AttCount;
    }

    public String getCounts() {
        return counts;
    }

    public String getStuName() {
        return StuName;
    }

    public String getStuPhoto() {
        return StuPhoto;
    }

    public String getStuSerID() {
        return StuSerID;
    }

    public void setAttCount(String attCount) {
        AttCount = attCount;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }

    public void setStuPhoto(String stuPhoto) {
        StuPhoto = stuPhoto;
    }

    public void setStuSerID(String stuSerID) {
        StuSerID = stuSerID;
    }
}
