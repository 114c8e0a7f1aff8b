/*
 * Hands each String result from an RxJava stream to the activity's again success handler; each
 * lambdaFactory$ call builds a new instance bound to the given activity.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class AgainStringAction18 implements Action1 {
  private final SimpleTrvActivity activity;

  private AgainStringAction18(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new AgainStringAction18(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new AgainStringAction18(activity);
  }

  @Override
  public void call(Object value) {
    // A non-String value makes the cast throw before the handler is reached.
    activity._lambda$again$21((java.lang.String)value);
  }
}
