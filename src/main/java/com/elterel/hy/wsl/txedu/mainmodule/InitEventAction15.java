/*
 * Passes any value a subscribed stream emits straight to one more of the activity's initEvent
 * handlers, with no type check or cast.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class InitEventAction15 implements Action1 {
  private final SimpleTrvActivity activity;

  private InitEventAction15(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new InitEventAction15(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new InitEventAction15(activity);
  }

  @Override
  public void call(Object value) {
    activity._lambda$initEvent$18(value);
  }
}
