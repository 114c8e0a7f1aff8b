/*
 * Holds a view and the shared network pieces for a presenter of view type V. The constructor takes
 * the service, subscription manager and Gson, and attachView sets the view. request and
 * requestByName wrap a parameter string into a request body for the hyv3Appsapi.ashx handler or
 * for a named handler. addObservable and onDestroy feed and clear the same RxManage, so a
 * presenter built with a fragment's mRxManage shares that fragment's subscriptions.
 */
package com.elterel.hy.wsl.txedu;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.google.gson.Gson;

import rx.Observable;
import rx.Subscription;

/**
 * 持有界面和网络组件；界面销毁时取消全部订阅。
 */
public class BasePresenter<V> {
    protected V mView;
    protected ApiService mApiService;
    protected RxManage mRxManage;
    protected Gson mGson;

    public BasePresenter(ApiService apiService, RxManage rxManage, Gson gson) {
        mApiService = apiService;
        mRxManage = rxManage;
        mGson = gson;
    }

    public void attachView(V view) {
        mView = view;
    }

    public void onDestroy() {
        mRxManage.clear();
    }

    public void addObservable(Subscription subscription) {
        mRxManage.add(subscription);
    }

    public Observable<String> request(String params) {
        return mApiService.request(RequestBodyUtil.getStringBody(params));
    }

    public Observable<String> requestByName(String name, String params) {
        return mApiService.requestByName(name, RequestBodyUtil.getStringBody(params));
    }

    public String getString(int resId) {
        return BellSchApplication.getInstance().getString(resId);
    }
}
