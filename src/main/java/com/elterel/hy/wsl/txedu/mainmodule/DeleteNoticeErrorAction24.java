/*
 * Forwards each error an RxJava stream emits to the activity's deleteNotice error handler, casting
 * it to Throwable; it holds no index, unlike DeleteNoticeAction23.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class DeleteNoticeErrorAction24 implements Action1 {
  private final SimpleTrvActivity activity;

  private DeleteNoticeErrorAction24(SimpleTrvActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(SimpleTrvActivity activity) {
    return new DeleteNoticeErrorAction24(activity);
  }

  public static Action1 lambdaFactory$(SimpleTrvActivity activity) {
    return new DeleteNoticeErrorAction24(activity);
  }

  @Override
  public void call(Object value) {
    activity._lambda$deleteNotice$27((java.lang.Throwable)value);
  }
}
