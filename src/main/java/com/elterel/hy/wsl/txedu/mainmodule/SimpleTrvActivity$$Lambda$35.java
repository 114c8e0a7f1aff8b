/*
 * Action1 that carries both a SimpleTrvActivity and an int fixed at creation. On each emitted
 * String it calls _lambda$deleteRemind$37 with that int first and the String second.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class SimpleTrvActivity$$Lambda$35 implements Action1 {
    private final SimpleTrvActivity arg$1;
    /**
     * Set once by the constructor, so every later emission reuses the same value; a different int
     * needs a new wrapper from lambdaFactory$.
     */
    private final int arg$2;

    private SimpleTrvActivity$$Lambda$35(SimpleTrvActivity simpleTrvActivity, int i) {
        this.arg$1 = simpleTrvActivity;
        this.arg$2 = i;
    }

    private static Action1 get$Lambda(SimpleTrvActivity simpleTrvActivity, int i) {
        return new SimpleTrvActivity$$Lambda$35(simpleTrvActivity, i);
    }

    public static Action1 lambdaFactory$(SimpleTrvActivity simpleTrvActivity, int i) {
        return new SimpleTrvActivity$$Lambda$35(simpleTrvActivity, i);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$deleteRemind$37(this.arg$2, (String) obj);
    }
}
