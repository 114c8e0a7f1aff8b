/*
 * List-page bean for entries with a student id, name, photo and two count strings. On page 1,
 * getPageAt fetches the whole list from webappapi.ashx, with the body built from the inherited
 * param under "key_all". The reply is unwrapped by ResultUtils.getResult, parsed by Gson and
 * reversed before it reaches the subscriber on the main thread.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FocusBean extends BaseEntity.ListBean {
    private String StuSerID;
    private String StuName;
    private String StuPhoto;
    private String AttCount;
    private String counts;

    public String getAttCount() {
        return AttCount;
    }

    public String getCounts() {
        return counts;
    }

    @Override
    public Observable<List<FocusBean>> getPageAt(int index) {
        // Every index other than 1 skips the request, so only the first page reaches the server.
        if(index==1){
            // Schedulers.io() and AndroidSchedulers.mainThread() are passed in directly here,
            // where the other list beans use RxSchedulersHelper.io_main().
            return BellSchApplication.getInstance().getApiService()
                    .requestByName("webappapi.ashx",RequestBodyUtil.getStringBody(ApiUtil.getValue(param, "key_all")))
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String data) {
                            return ResultUtils.getResult(data);
                        }
                    })
                    .map(new Func1<String, List<FocusBean>>() {
                        @Override
                        public List<FocusBean> call(String data) {
                            // The anonymous TypeToken subclass keeps List<FocusBean> at runtime,
                            // so Gson builds FocusBean objects, not maps.
                            Type type=new TypeToken<List<FocusBean>>(){}.getType();
                            List<FocusBean> list=BellSchApplication.getInstance().getGson().fromJson(data,type);
                            // the server sends the list in reverse display order
                            Collections.reverse(list);
                            // The reversal happens in place, so a parsed [A, B, C] is returned as
                            // [C, B, A].
                            return list;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // Observable.just emits this one empty list and completes, giving an empty page without a
        // network call.
        return Observable.just(new ArrayList<>());
    }

    public String getStuSerID() {
        return StuSerID;
    }

    public String getStuName() {
        return StuName;
    }

    public String getStuPhoto() {
        return StuPhoto;
    }

    public void setStuSerID(String StuSerID) {
        this.StuSerID = StuSerID;
    }

    public void setStuName(String StuName) {
        this.StuName = StuName;
    }

    public void setStuPhoto(String StuPhoto) {
        this.StuPhoto = StuPhoto;
    }

    public void setAttCount(String attCount) {
        AttCount = attCount;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }
}
