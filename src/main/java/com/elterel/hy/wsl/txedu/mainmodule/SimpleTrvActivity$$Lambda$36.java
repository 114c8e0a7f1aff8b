/*
 * Action1 bound to a SimpleTrvActivity that forwards each emitted Boolean to that activity's
 * _lambda$checkPermission$38.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class SimpleTrvActivity$$Lambda$36 implements Action1 {
    private final SimpleTrvActivity arg$1;

    private SimpleTrvActivity$$Lambda$36(SimpleTrvActivity simpleTrvActivity) {
        this.arg$1 = simpleTrvActivity;
    }

    private static Action1 get$Lambda(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$36(simpleTrvActivity);
    }

    public static Action1 lambdaFactory$(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$36(simpleTrvActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The value is cast to the boxed Boolean and not unboxed here, so a null emission reaches
        // the activity method as null instead of failing inside this wrapper.
        this.arg$1._lambda$checkPermission$38((Boolean) obj);
    }
}
