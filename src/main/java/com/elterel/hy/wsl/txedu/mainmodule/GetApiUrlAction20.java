/*
 * Forwards each String emission to one of the activity's two getApiUrl handlers; GetApiUrlAction21
 * targets the other, so a subscriber picks the handler by choosing the class.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class GetApiUrlAction20 implements Action1 {
  private final SimpleTrvActivity activity;

  private GetApiUrlAction20(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new GetApiUrlAction20(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new GetApiUrlAction20(activity);
  }

  @Override
  public void call(Object value) {
    // A non-String emission throws ClassCastException here before the handler runs.
    activity._lambda$getApiUrl$23((java.lang.String)value);
  }
}
