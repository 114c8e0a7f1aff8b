/*
 * Action1 that keeps a SimpleTrvActivity, a SchoolNewsBean and an arbitrary Object from the time
 * it is built. On each emitted String it calls the activity's _lambda$null$10 with the bean, the
 * object and the String, in that order.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import com.elterel.hy.wsl.txedu.bean.SchoolNewsBean;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class SimpleTrvActivity$$Lambda$37 implements Action1 {
    private final SimpleTrvActivity arg$1;
    private final SchoolNewsBean arg$2;
    /**
     * Typed only as Object, so whatever the caller passed to lambdaFactory$ is forwarded unchanged
     * and is never cast here.
     */
    private final Object arg$3;

    private SimpleTrvActivity$$Lambda$37(SimpleTrvActivity simpleTrvActivity, SchoolNewsBean schoolNewsBean, Object obj) {
        this.arg$1 = simpleTrvActivity;
        this.arg$2 = schoolNewsBean;
        this.arg$3 = obj;
    }

    private static Action1 get$Lambda(SimpleTrvActivity simpleTrvActivity, SchoolNewsBean schoolNewsBean, Object obj) {
        return new SimpleTrvActivity$$Lambda$37(simpleTrvActivity, schoolNewsBean, obj);
    }

    public static Action1 lambdaFactory$(SimpleTrvActivity simpleTrvActivity, SchoolNewsBean schoolNewsBean, Object obj) {
        return new SimpleTrvActivity$$Lambda$37(simpleTrvActivity, schoolNewsBean, obj);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The captured bean and object stay the same for every emission; only the String argument
        // changes from call to call.
        this.arg$1._lambda$null$10(this.arg$2, this.arg$3, (String) obj);
    }
}
