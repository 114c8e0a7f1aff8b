/*
 * Rx Subscriber base whose onNext and onError both call the empty stopLoading hook, while
 * onCompleted does nothing; subclasses override the hook and callbacks they need.
 */
package com.elterel.hy.wsl.txedu.utils;

import android.content.Context;

import rx.Subscriber;

public class DefaultSubscriber<T> extends Subscriber<T> {
    private Context context;

    // called after a value or an error has been received
    public void stopLoading() {

    }




    public DefaultSubscriber(Context context) {
        this.context = context;

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T entity) {
        stopLoading();
    }

    @Override
    public void onError(Throwable e) {
        stopLoading();

    }

}
