/*
 * Dagger factory that calls ApiModule.providerGson on each get and rejects a null result with
 * NullPointerException. Since the module makes a new Gson per call, the factory alone gives no
 * sharing; reuse rests on the caller keeping one.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import com.google.gson.Gson;

import dagger.internal.Factory;

/**
 * Supplies the Gson from ApiModule.providerGson.
 */
public final class ApiModule_ProviderGsonFactory implements Factory<Gson> {
  private final ApiModule module;

  public ApiModule_ProviderGsonFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    Gson provided = module.providerGson();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(ApiModule module) {
    return new ApiModule_ProviderGsonFactory(module);
  }
}
