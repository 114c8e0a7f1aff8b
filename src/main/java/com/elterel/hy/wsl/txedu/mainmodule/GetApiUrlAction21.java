/*
 * Sends each String an RxJava stream emits to the activity's second getApiUrl handler, not the one
 * GetApiUrlAction20 calls, using the activity bound at creation.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class GetApiUrlAction21 implements Action1 {
  private final SimpleTrvActivity activity;

  private GetApiUrlAction21(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new GetApiUrlAction21(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new GetApiUrlAction21(activity);
  }

  @Override
  public void call(Object value) {
    activity._lambda$getApiUrl$24((java.lang.String)value);
  }
}
