/*
 * Dagger factory that calls ApiModule.providerCache on each get and rejects a null result. The
 * module builds a new Cache per call, so repeated gets give separate Cache objects over the same
 * directory unless the caller keeps one.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import okhttp3.Cache;

import dagger.internal.Factory;

/**
 * Supplies the Cache from ApiModule.providerCache.
 */
public final class ApiModule_ProviderCacheFactory implements Factory<Cache> {
  private final ApiModule module;

  public ApiModule_ProviderCacheFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    Cache provided = module.providerCache();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Cache> create(ApiModule module) {
    return new ApiModule_ProviderCacheFactory(module);
  }
}
