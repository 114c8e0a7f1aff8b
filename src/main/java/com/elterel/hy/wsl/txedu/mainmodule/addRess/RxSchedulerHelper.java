/*
 * Delegates to the shared scheduler helper so address-book code can apply the same thread switch.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;

import rx.Observable;

/**
 * 通讯录用的线程切换，与 RxSchedulersHelper 相同。
 */
public class RxSchedulerHelper {

    /**
     * 在 io 线程处理，在主线程收结果。
     */
    public static <T> Observable.Transformer<T, T> io_main() {
        return RxSchedulersHelper.io_main();
    }
}
