/*
 * Transformer that runs subscription work on RxJava's io scheduler and delivers items and errors
 * on the Android main thread.
 */
package com.elterel.hy.wsl.txedu.utils.rxjava;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulersHelper {
    /**
     * 在 io 线程请求，在主线程收结果。
     */
    public static <T> Observable.Transformer<T, T> io_main() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
