/*
 * Connects a ShowSelectPopupWindow to a SimpleTrvActivity: when a popup item is clicked, its int
 * is forwarded to that activity's _lambda$null$1. Each lambdaFactory$ or get$Lambda call returns a
 * separate listener holding the same kind of single activity reference.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import com.elterel.hy.wsl.txedu.view.ShowSelectPopupWindow;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class SimpleTrvActivity$$Lambda$40 implements ShowSelectPopupWindow.onItemPopClickListener {
    private final SimpleTrvActivity arg$1;

    private SimpleTrvActivity$$Lambda$40(SimpleTrvActivity simpleTrvActivity) {
        this.arg$1 = simpleTrvActivity;
    }

    private static ShowSelectPopupWindow.onItemPopClickListener get$Lambda(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$40(simpleTrvActivity);
    }

    public static ShowSelectPopupWindow.onItemPopClickListener lambdaFactory$(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$40(simpleTrvActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onItemPopClickListener(int i) {
        // The int is forwarded as received, with no bounds check or conversion in this listener.
        this.arg$1._lambda$null$1(i);
    }
}
