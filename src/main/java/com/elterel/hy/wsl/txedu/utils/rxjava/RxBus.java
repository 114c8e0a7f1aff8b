/*
 * Provides one process-wide event bus. post packs a tag and a payload into a two-element array and
 * pushes it into a serialized PublishSubject. toObservable keeps only the events with a matching
 * tag and emits their payloads, so a subscriber sees only events posted after it subscribed.
 */
package com.elterel.hy.wsl.txedu.utils.rxjava;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 全应用一条事件总线，事件按标签分发（RxManage 通过它收发）。
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * The serialized wrapper lets post be called from several threads at once.
     */
    private final Subject<Object[], Object[]> bus = new SerializedSubject<>(PublishSubject.<Object[]>create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(String tag, Object data) {
        bus.onNext(new Object[]{tag, data});
    }

    public Observable<Object> toObservable(String tag) {
        // tag must not be null, since equals is called on it for every event.
        return bus.filter(event -> tag.equals(event[0])).map(event -> event[1]);
    }
}
