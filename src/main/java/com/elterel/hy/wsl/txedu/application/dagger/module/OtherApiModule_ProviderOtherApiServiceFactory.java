/*
 * Dagger factory for the second-URL ApiService. Each get takes an OkHttpClient from the provider
 * and calls OtherApiModule.providerOtherApiService. That call builds a new Retrofit and service
 * every time. A null result ends in NullPointerException.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import com.elterel.hy.wsl.txedu.application.ApiService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the ApiService from OtherApiModule.providerOtherApiService.
 */
public final class OtherApiModule_ProviderOtherApiServiceFactory implements Factory<ApiService> {
  private final OtherApiModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public OtherApiModule_ProviderOtherApiServiceFactory(OtherApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiService get() {
    // The client comes from the parent graph, so this service shares its interceptors, cache and
    // timeouts with the main one.
    ApiService provided = module.providerOtherApiService(okHttpClientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiService> create(OtherApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new OtherApiModule_ProviderOtherApiServiceFactory(module, okHttpClientProvider);
  }
}
