/*
 * Shared stateless function that maps each String through the activity's static login helper, so
 * it keeps no activity reference.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Func1;

final class LoginFunc31 implements Func1 {
  private static final LoginFunc31 instance = new LoginFunc31();

  private LoginFunc31() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return SimpleTrvActivity._lambda$login$33((java.lang.String)value);
  }
}
