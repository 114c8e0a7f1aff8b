/*
 * Stateless Action1 that passes each Throwable to the static SimpleTrvActivity._lambda$null$11. A
 * single instance is made when the class loads, and lambdaFactory$ returns that same instance each
 * time.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class SimpleTrvActivity$$Lambda$38 implements Action1 {
    private static final SimpleTrvActivity$$Lambda$38 instance = new SimpleTrvActivity$$Lambda$38();

    private SimpleTrvActivity$$Lambda$38() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        SimpleTrvActivity._lambda$null$11((Throwable) obj);
    }
}
