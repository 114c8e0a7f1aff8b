/*
 * Relays every emission, as a plain Object, to a separate initEvent handler of the activity
 * captured when this action was created.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class InitEventAction13 implements Action1 {
  private final SimpleTrvActivity activity;

  private InitEventAction13(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new InitEventAction13(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new InitEventAction13(activity);
  }

  @Override
  public void call(Object value) {
    activity._lambda$initEvent$16(value);
  }
}
