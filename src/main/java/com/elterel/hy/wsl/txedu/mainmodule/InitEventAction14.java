/*
 * Hands each emitted value, uncast, to yet another initEvent handler on the activity stored at
 * construction by lambdaFactory$.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class InitEventAction14 implements Action1 {
  private final SimpleTrvActivity activity;

  private InitEventAction14(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new InitEventAction14(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new InitEventAction14(activity);
  }

  @Override
  public void call(Object value) {
    activity._lambda$initEvent$17(value);
  }
}
