/*
 * Forwards an error to the activity's deleteChild error handler after casting it to Throwable;
 * unlike DeleteChildAction26, it carries no index.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class DeleteChildErrorAction27 implements Action1 {
  private final SimpleTrvActivity activity;

  private DeleteChildErrorAction27(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new DeleteChildErrorAction27(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new DeleteChildErrorAction27(activity);
  }

  @Override
  public void call(Object value) {
    activity._lambda$deleteChild$29((java.lang.Throwable)value);
  }
}
