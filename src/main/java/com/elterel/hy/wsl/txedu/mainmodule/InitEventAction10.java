/*
 * Relays every emitted value, uncast, to one of the activity's initEvent handlers, using the
 * activity bound when lambdaFactory$ built the action.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class InitEventAction10 implements Action1 {
  private final SimpleTrvActivity activity;

  private InitEventAction10(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new InitEventAction10(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new InitEventAction10(activity);
  }

  @Override
  public void call(Object value) {
    // Because no cast is done, a value of any type, including null, reaches the handler.
    activity._lambda$initEvent$13(value);
  }
}
