/*
 * Func1 that passes each String to the static SimpleTrvActivity._lambda$login$35 and returns its
 * result. It holds no state, so one instance is made at class load and every lambdaFactory$ call
 * returns it.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class SimpleTrvActivity$$Lambda$33 implements Func1 {
    private static final SimpleTrvActivity$$Lambda$33 instance = new SimpleTrvActivity$$Lambda$33();

    private SimpleTrvActivity$$Lambda$33() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return SimpleTrvActivity._lambda$login$35((String) obj);
    }
}
