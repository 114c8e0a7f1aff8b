/*
 * Forwards any emitted value unchanged to another of the activity's initEvent handlers; each
 * lambdaFactory$ call yields a new instance bound to the given activity.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class InitEventAction12 implements Action1 {
  private final SimpleTrvActivity activity;

  private InitEventAction12(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new InitEventAction12(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new InitEventAction12(activity);
  }

  @Override
  public void call(Object value) {
    activity._lambda$initEvent$15(value);
  }
}
