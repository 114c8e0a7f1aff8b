/*
 * Shared stateless mapping function that sends each emitted String through the activity's static
 * setAllRead helper and returns its result.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Func1;

final class SetAllReadFunc29 implements Func1 {
  private static final SetAllReadFunc29 instance = new SetAllReadFunc29();

  private SetAllReadFunc29() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return SimpleTrvActivity._lambda$setAllRead$31((java.lang.String)value);
  }
}
