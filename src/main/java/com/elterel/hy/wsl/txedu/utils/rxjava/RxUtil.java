package com.elterel.hy.wsl.txedu.utils.rxjava;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RxUtil {

    public static Observable<String> createWebAppObservable(ApiService apiService, String params) {
        return apiService.requestByName("webappapi.ashx", RequestBodyUtil.getStringBody(params))
                .subscribeOn(Schedulers.io());
    }

    public static Observable<String> createNameObservable(ApiService apiService, String name, String params) {
        return apiService.requestByName(name, RequestBodyUtil.getStringBody(params))
                .subscribeOn(Schedulers.io());
    }

    public static Observable<String> createAppNameObservable(ApiService apiService, String appName, String params) {
        return apiService.requestByAppName(appName, RequestBodyUtil.getStringBody(params))
                .subscribeOn(Schedulers.io());
    }
}
