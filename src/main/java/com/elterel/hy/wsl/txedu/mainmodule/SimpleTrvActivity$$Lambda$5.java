/*
 * Action1 that keeps one SimpleTrvActivity and forwards every value it receives, as a plain
 * Object, to _lambda$initEvent$6 on that activity. No cast is done here, so values of any type
 * pass through to the activity.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class SimpleTrvActivity$$Lambda$5 implements Action1 {
    private final SimpleTrvActivity arg$1;

    private SimpleTrvActivity$$Lambda$5(SimpleTrvActivity simpleTrvActivity) {
        this.arg$1 = simpleTrvActivity;
    }

    private static Action1 get$Lambda(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$5(simpleTrvActivity);
    }

    public static Action1 lambdaFactory$(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$5(simpleTrvActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$initEvent$6(obj);
    }
}
