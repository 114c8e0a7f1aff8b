/*
 * Supplies the Interceptor: each get() fetches the application from the given provider, passes it
 * to the module's providerInterceptor, and throws NullPointerException if the result is null. The
 * static create() is the entry point used when wiring the graph.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class ApiModule_ProviderInterceptorFactory implements Factory<Interceptor> {
  private final ApiModule module;
  private final Provider<BellSchApplication> hsbgApplicationProvider;

  public ApiModule_ProviderInterceptorFactory(
      ApiModule module, Provider<BellSchApplication> hsbgApplicationProvider) {
    // Both asserts take effect only with assertions enabled.
    assert module != null;
    this.module = module;
    assert hsbgApplicationProvider != null;
    this.hsbgApplicationProvider = hsbgApplicationProvider;
  }

  @Override
  public Interceptor get() {
    Interceptor provided = module.providerInterceptor(hsbgApplicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Interceptor> create(
      ApiModule module, Provider<BellSchApplication> hsbgApplicationProvider) {
    return new ApiModule_ProviderInterceptorFactory(module, hsbgApplicationProvider);
  }
}
