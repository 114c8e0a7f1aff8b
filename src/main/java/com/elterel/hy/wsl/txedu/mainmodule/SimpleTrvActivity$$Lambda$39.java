/*
 * Adapts a SimpleTrvActivity to ShowSelectPopupWindow.onItemPopClickListener, so a popup item
 * click reaches that activity's _lambda$null$0 with the same int. The wrapper holds only the
 * activity and keeps no state between clicks.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import com.elterel.hy.wsl.txedu.view.ShowSelectPopupWindow;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class SimpleTrvActivity$$Lambda$39 implements ShowSelectPopupWindow.onItemPopClickListener {
    private final SimpleTrvActivity arg$1;

    private SimpleTrvActivity$$Lambda$39(SimpleTrvActivity simpleTrvActivity) {
        this.arg$1 = simpleTrvActivity;
    }

    private static ShowSelectPopupWindow.onItemPopClickListener get$Lambda(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$39(simpleTrvActivity);
    }

    public static ShowSelectPopupWindow.onItemPopClickListener lambdaFactory$(SimpleTrvActivity simpleTrvActivity) {
        return new SimpleTrvActivity$$Lambda$39(simpleTrvActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onItemPopClickListener(int i) {
        // No range check happens here; the int goes to the activity exactly as the popup supplied
        // it.
        this.arg$1._lambda$null$0(i);
    }
}
