/*
 * Passes each value an RxJava stream emits, without casting, to a further initEvent handler of the
 * activity, keeping the activity reference given at construction.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class InitEventAction11 implements Action1 {
  private final SimpleTrvActivity activity;

  private InitEventAction11(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new InitEventAction11(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new InitEventAction11(activity);
  }

  @Override
  public void call(Object value) {
    activity._lambda$initEvent$14(value);
  }
}
