/*
 * Dagger factory that returns the result of ActivityModule.provideRxManage on each get. Nothing is
 * cached here, so every get hands back whatever new object the module builds.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;

import dagger.internal.Factory;

/**
 * Supplies the RxManage from ActivityModule.provideRxManage.
 */
public final class ActivityModule_ProvideRxManageFactory implements Factory<RxManage> {
  private final ActivityModule module;

  public ActivityModule_ProvideRxManageFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public RxManage get() {
    RxManage provided = module.provideRxManage();
    // A null from the module fails here, so null never reaches an injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RxManage> create(ActivityModule module) {
    return new ActivityModule_ProvideRxManageFactory(module);
  }
}
