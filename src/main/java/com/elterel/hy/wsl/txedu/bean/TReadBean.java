/*
 * Loads the list of read-status entries, with a student name and photo for each. Only page 1 is
 * ever requested: schwebappapi.ashx is called, the reply is parsed with Gson as a top-level array,
 * and it is passed through ResultUtils.getListResult. Its result is delivered on the main thread.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 已读实体
 */

public class TReadBean extends BaseEntity.ListBean {

    public String isread;
    public String StuPhoto;
    public String StuName;

    @Override
    public Observable<List<TReadBean>> getPageAt(final int page) {
        // Any other page returns an empty list at once with no request; page 2, for example,
        // yields Observable.just(new ArrayList()).
        return page == 1
                ? BellSchApplication.getInstance()
                .createNameObservable("schwebappapi.ashx",
                        String.format(ApiUtil.getValue(param, "key_all"), page))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<TReadBean>>() {
                    @Override
                    public List<TReadBean> call(String s) {
                        List<TReadBean> datas = BellSchApplication.getInstance()
                                .getGson()
                                .fromJson(s, new TypeToken<List<TReadBean>>() {
                                }.getType());
                        return ResultUtils.getListResult(s, datas);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                : Observable.just(new ArrayList<TReadBean>());
    }
}
