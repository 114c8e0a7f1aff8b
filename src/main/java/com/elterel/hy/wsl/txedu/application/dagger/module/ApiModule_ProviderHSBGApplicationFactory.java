/*
 * Dagger factory that returns, on every get, the BellSchApplication that ApiModule was built with.
 * The same instance always comes back, because providerHSBGApplication only hands out its stored
 * field. A module built with null makes every get throw NullPointerException.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;

import dagger.internal.Factory;

/**
 * Supplies the BellSchApplication from ApiModule.providerHSBGApplication.
 */
public final class ApiModule_ProviderHSBGApplicationFactory implements Factory<BellSchApplication> {
  private final ApiModule module;

  public ApiModule_ProviderHSBGApplicationFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public BellSchApplication get() {
    BellSchApplication provided = module.providerHSBGApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BellSchApplication> create(ApiModule module) {
    return new ApiModule_ProviderHSBGApplicationFactory(module);
  }
}
