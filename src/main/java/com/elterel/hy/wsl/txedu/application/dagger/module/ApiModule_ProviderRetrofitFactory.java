/*
 * Dagger factory for Retrofit. Each get takes an OkHttpClient from its provider and lets
 * ApiModule.providerRetrofit build a Retrofit on the base_url resource. A null result ends in
 * NullPointerException. Nothing is cached here.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the Retrofit from ApiModule.providerRetrofit.
 */
public final class ApiModule_ProviderRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProviderRetrofitFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // A new Retrofit is built per call; only the client it wraps can be shared, through the
    // provider.
    Retrofit provided = module.providerRetrofit(okHttpClientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Retrofit> create(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProviderRetrofitFactory(module, okHttpClientProvider);
  }
}
