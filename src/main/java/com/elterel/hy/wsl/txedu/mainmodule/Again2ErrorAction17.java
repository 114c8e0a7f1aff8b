/*
 * Forwards each error an RxJava stream emits to the activity's again2 error handler, casting the
 * emitted value to Throwable first.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class Again2ErrorAction17 implements Action1 {
  private final SimpleTrvActivity activity;

  private Again2ErrorAction17(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new Again2ErrorAction17(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new Again2ErrorAction17(activity);
  }

  @Override
  public void call(Object value) {
    // Any value that is not a Throwable (or null) makes this cast throw ClassCastException.
    activity._lambda$again2$20((java.lang.Throwable)value);
  }
}
