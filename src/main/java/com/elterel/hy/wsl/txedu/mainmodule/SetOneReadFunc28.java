/*
 * Shared stateless mapping function that passes each emitted String to the activity's static
 * setOneRead helper and returns whatever it produces.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Func1;

final class SetOneReadFunc28 implements Func1 {
  private static final SetOneReadFunc28 instance = new SetOneReadFunc28();

  private SetOneReadFunc28() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return SimpleTrvActivity._lambda$setOneRead$30((java.lang.String)value);
  }
}
