/*
 * Dagger factory that calls ApiModule.providerHttpLoggingInterceptor on each get. Each call yields
 * a new BASIC-level logging interceptor. A null result ends in NullPointerException. Sharing one
 * interceptor is left to the caller.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;

/**
 * Supplies the HttpLoggingInterceptor from ApiModule.providerHttpLoggingInterceptor.
 */
public final class ApiModule_ProviderHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ApiModule module;

  public ApiModule_ProviderHttpLoggingInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    HttpLoggingInterceptor provided = module.providerHttpLoggingInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HttpLoggingInterceptor> create(ApiModule module) {
    return new ApiModule_ProviderHttpLoggingInterceptorFactory(module);
  }
}
