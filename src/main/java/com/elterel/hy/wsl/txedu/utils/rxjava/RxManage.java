/*
 * Holds one screen's subscriptions in a CompositeSubscription. on subscribes to tagged events from
 * the shared RxBus, delivers them on the main thread and keeps the subscription. post sends to
 * that same bus, so a post from any instance reaches matching on handlers in every instance. clear
 * must be called when the owner goes away, or its handlers keep receiving.
 */
package com.elterel.hy.wsl.txedu.utils.rxjava;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理一个界面的订阅；on/post 经由应用唯一的 RxBus，在不同实例之间按标签收发事件。
 */
public class RxManage {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, Action1<T> action1) {
        add(RxBus.getInstance().toObservable(eventName)
                .map(o -> (T) o)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, Throwable::printStackTrace));
    }

    public void post(String tag, Object content) {
        RxBus.getInstance().post(tag, content);
    }

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void clear() {
        // Unsubscribes everything added so far; new subscriptions can still be added afterwards.
        mCompositeSubscription.clear();
    }
}
