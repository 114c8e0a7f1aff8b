/*
 * Dagger factory for the main ApiService. Each get pulls a Retrofit from its provider and passes
 * it to ApiModule.providerApiService. A null result ends in NullPointerException. The factory
 * keeps nothing between calls, so whether one service is reused depends on whoever holds the
 * factory.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import com.elterel.hy.wsl.txedu.application.ApiService;
import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the ApiService from ApiModule.providerApiService.
 */
public final class ApiModule_ProviderApiServiceFactory implements Factory<ApiService> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProviderApiServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // The Retrofit provider is asked on every call, so that provider decides whether the Retrofit
    // is shared.
    ApiService provided = module.providerApiService(retrofitProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProviderApiServiceFactory(module, retrofitProvider);
  }
}
