/*
 * Passes each String a subscribed RxJava stream emits to the activity's again2 success handler,
 * using the activity bound when lambdaFactory$ built the action.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class Again2StringAction16 implements Action1 {
  private final SimpleTrvActivity activity;

  private Again2StringAction16(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new Again2StringAction16(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new Again2StringAction16(activity);
  }

  @Override
  public void call(Object value) {
    // A null emission passes the String cast unchanged; any other non-String value throws
    // ClassCastException.
    activity._lambda$again2$19((java.lang.String)value);
  }
}
