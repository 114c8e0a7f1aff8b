/*
 * Dagger factory that builds the OkHttpClient. It fetches the User-Agent interceptor, the cache
 * and the logging interceptor from their providers and passes them to
 * ApiModule.providerOkHttpClient. Each get asks all three providers again and calls the module
 * again, so a single client is shared only if the caller keeps it. A null result ends in
 * NullPointerException rather than reaching injected code.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the OkHttpClient from ApiModule.providerOkHttpClient.
 */
public final class ApiModule_ProviderOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;
  /**
   * Supplies the plain Interceptor that sets the User-Agent; the logging interceptor has its own
   * provider because it is a distinct type.
   */
  private final Provider<Interceptor> interceptorProvider;
  private final Provider<Cache> cacheProvider;
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public ApiModule_ProviderOkHttpClientFactory(ApiModule module, Provider<Interceptor> interceptorProvider, Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.cacheProvider = cacheProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The three providers are asked in the module method's parameter order; each may build its
    // object anew if it is unscoped.
    OkHttpClient provided = module.providerOkHttpClient(interceptorProvider.get(), cacheProvider.get(), httpLoggingInterceptorProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(ApiModule module, Provider<Interceptor> interceptorProvider, Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new ApiModule_ProviderOkHttpClientFactory(module, interceptorProvider, cacheProvider, httpLoggingInterceptorProvider);
  }
}
