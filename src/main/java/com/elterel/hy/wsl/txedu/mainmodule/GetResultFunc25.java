/*
 * Stateless RxJava mapping function that turns each emitted String into the value
 * ResultUtils.getResult returns for it.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;

import rx.functions.Func1;

final class GetResultFunc25 implements Func1 {
  /**
   * Holds no state, so this single instance serves every caller of lambdaFactory$.
   */
  private static final GetResultFunc25 instance = new GetResultFunc25();

  private GetResultFunc25() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return ResultUtils.getResult((java.lang.String)value);
  }
}
