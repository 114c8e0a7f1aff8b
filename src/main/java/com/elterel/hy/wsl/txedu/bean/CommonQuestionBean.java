/*
 * Describes one question entry and loads the whole list in a single request. getPageAt sends the
 * key_all value from param as a string body to "FAQHandler.ashx" by name, unwraps the reply with
 * ResultUtils.getResult, and has Gson map the remaining JSON array onto new instances. The
 * RxSchedulersHelper transformer is applied last, so it covers the whole chain.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CommonQuestionBean extends BaseEntity.ListBean {

    public String Serid;
    public String title;
    public String contents;
    public String stype;
    public String status;
    private String orders;
    public String isread;
    public String editdate;
    public String onload;
    public String schserid;
    public String userid;

    @Override
    public Observable getPageAt(int page) {
        // Any page other than 1 yields an empty list at once with no request. For example, page 2,
        // page 0 or page -1 all return an empty list.
        if (page != 1) {
            return Observable.just(new ArrayList());
        }
        return BellSchApplication.getInstance().getApiService()
                .requestByName("FAQHandler.ashx", RequestBodyUtil.getStringBody(ApiUtil.getValue(param, "key_all")))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return ResultUtils.getResult(s);
                    }
                }).map(new Func1<String, List<CommonQuestionBean>>() {
                    @Override
                    public List<CommonQuestionBean> call(String s) {
                        // The anonymous TypeToken keeps the element type at runtime, so Gson
                        // builds CommonQuestionBean objects rather than generic maps.
                        return BellSchApplication.getInstance().getGson().fromJson(s, new TypeToken<List<CommonQuestionBean>>() {
                        }.getType());
                    }
                })
                .compose(RxSchedulersHelper.io_main());
    }
}
