package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.b_2;

public class ParentingBean extends BaseEntity.ListBean {
    public String HtmlUrl;
    public String Title;
    public String CoverImg;
    public String SerID;
    public String EditTime;
    public String Synopsis;

    /**
     * Unlike the other list beans here, every index is requested, and it is sent as text.
     */
    @Override
    public b_2<List<ParentingBean>> getPageAt(int index) {
        return mApiService.getParentingList("31","5",index+"")
                .d(data -> mGson.fromJson(data,new TypeToken<List<ParentingBean>>(){}.getType()))
                .a(RxSchedulers.applySchedulers());
    }
}
