/*
 * Adapts a SimpleTrvActivity into an RxJava Action1: every String an observable emits is passed to
 * that activity's _lambda$sendRemind$36, and nothing is returned. lambdaFactory$ and get$Lambda
 * both build a fresh wrapper around the given activity, and neither caches it.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class SimpleTrvActivity$$Lambda$34 implements Action1 {
    private final SimpleTrvActivity arg$1;

    private SimpleTrvActivity$$Lambda$34(SimpleTrvActivity simpleTrvActivity) {
        this.arg$1 = simpleTrvActivity;
    }

    private static Action1 get$Lambda(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$34(simpleTrvActivity);
    }

    public static Action1 lambdaFactory$(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$34(simpleTrvActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$sendRemind$36((String) obj);
    }
}
