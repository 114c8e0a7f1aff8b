/*
 * Forwards each emitted value, uncast, to the activity's initEvent handler that this class
 * targets, using the activity captured at creation.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class InitEventAction3 implements Action1 {
  private final SimpleTrvActivity activity;

  private InitEventAction3(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new InitEventAction3(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new InitEventAction3(activity);
  }

  @Override
  public void call(Object value) {
    activity._lambda$initEvent$4(value);
  }
}
