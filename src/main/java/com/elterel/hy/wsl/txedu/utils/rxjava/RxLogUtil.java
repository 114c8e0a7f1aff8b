/*
 * Transformer that logs every item and any error at error level and passes the stream on
 * unchanged.
 */
package com.elterel.hy.wsl.txedu.utils.rxjava;

import com.socks.library.KLog;

import rx.Observable;

public class RxLogUtil {
    /**
     * 记录每个结果和错误，原样传下去。
     */
    public static <T> Observable.Transformer<T, T> log() {
        return observable -> observable.doOnNext(KLog::e).doOnError(KLog::e);
    }
}
