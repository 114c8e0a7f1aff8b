/*
 * Action1 bound to a SimpleTrvActivity whose call passes the emitted Object straight to
 * _lambda$initEvent$12 on that activity. The target index does not follow the class suffix, so
 * changes must track the method name as written.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class SimpleTrvActivity$$Lambda$9 implements Action1 {
    private final SimpleTrvActivity arg$1;

    private SimpleTrvActivity$$Lambda$9(SimpleTrvActivity simpleTrvActivity) {
        this.arg$1 = simpleTrvActivity;
    }

    private static Action1 get$Lambda(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$9(simpleTrvActivity);
    }

    public static Action1 lambdaFactory$(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$9(simpleTrvActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$initEvent$12(obj);
    }
}
