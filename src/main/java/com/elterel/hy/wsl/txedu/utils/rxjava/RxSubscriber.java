/*
 * Base subscriber: onNext forwards to _onNext, and onCompleted does nothing. onError prints the
 * stack trace and gives _onError either the RxException message or a fixed network-failure text.
 */
package com.elterel.hy.wsl.txedu.utils.rxjava;

import rx.Subscriber;

/**
 * 把错误变成提示文字交给 _onError。
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Any error that is not an RxException, such as an IOException, is shown with the same
        // fixed text.
        _onError(e instanceof RxException ? e.getMessage() : "网络连接失败");
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    public abstract void _onNext(T t);

    public abstract void _onError(String msg);
}
