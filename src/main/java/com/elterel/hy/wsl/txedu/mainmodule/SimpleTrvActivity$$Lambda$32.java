/*
 * Wraps a SimpleTrvActivity as an RxJava Func1 that maps each UserInfo to whatever that activity's
 * _lambda$login$34 returns. Each lambdaFactory$ call builds a new wrapper bound to the given
 * activity.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import com.elterel.hy.wsl.txedu.info.UserInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class SimpleTrvActivity$$Lambda$32 implements Func1 {
    private final SimpleTrvActivity arg$1;

    private SimpleTrvActivity$$Lambda$32(SimpleTrvActivity simpleTrvActivity) {
        this.arg$1 = simpleTrvActivity;
    }

    private static Func1 get$Lambda(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$32(simpleTrvActivity);
    }

    public static Func1 lambdaFactory$(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$32(simpleTrvActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The cast throws ClassCastException if the stream emits anything other than a UserInfo; a
        // null passes the cast unchanged.
        return this.arg$1._lambda$login$34((UserInfo) obj);
    }
}
