/*
 * RxJava Action1 holding a single SimpleTrvActivity; each call passes the emitted value unchanged
 * to that activity's _lambda$initEvent$7. lambdaFactory$ and get$Lambda both create a fresh
 * instance bound to the activity they are given.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class SimpleTrvActivity$$Lambda$6 implements Action1 {
    private final SimpleTrvActivity arg$1;

    private SimpleTrvActivity$$Lambda$6(SimpleTrvActivity simpleTrvActivity) {
        this.arg$1 = simpleTrvActivity;
    }

    private static Action1 get$Lambda(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$6(simpleTrvActivity);
    }

    public static Action1 lambdaFactory$(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$6(simpleTrvActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$initEvent$7(obj);
    }
}
