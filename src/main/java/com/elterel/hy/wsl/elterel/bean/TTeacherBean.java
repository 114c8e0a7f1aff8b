/*
 * Teacher entry whose list arrives in a single request. Later pages are always empty.
 */
package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;

import java.util.ArrayList;

import rx.Observable;

public class TTeacherBean extends BaseEntity.ListBean {
    public String teaserid;
    public String teaname;
    public String codename;
    public String teatel;
    public String TeaIntroduction;
    public String teaphoto;


    @Override
    public Observable getPageAt(int count) {
        // On page 1, key_all is encoded and posted to teacher/teacherlistHandler.ashx as it
        // stands, without String.format, so the page number is never sent. Any other page yields
        // an empty list with no request.
        return count == 1 ? mApiService.postAppHandler("teacher/teacherlistHandler.ashx", RequestEncoder.encode(ParamUtils.get(param, "key_all")))
                .compose(ResponseDecoder.parseAs(getClass()))
                .compose(RxSchedulers.applySchedulers())
                : Observable.just(new ArrayList<>());
    }
}
