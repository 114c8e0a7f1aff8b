/*
 * Routes each error from an RxJava subscription to the activity's again error handler, using the
 * activity bound when lambdaFactory$ created this action.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class AgainErrorAction19 implements Action1 {
  private final SimpleTrvActivity activity;

  private AgainErrorAction19(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new AgainErrorAction19(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new AgainErrorAction19(activity);
  }

  @Override
  public void call(Object value) {
    // The value is cast to Throwable, so only Throwable or null emissions reach the handler
    // without a ClassCastException.
    activity._lambda$again$22((java.lang.Throwable)value);
  }
}
