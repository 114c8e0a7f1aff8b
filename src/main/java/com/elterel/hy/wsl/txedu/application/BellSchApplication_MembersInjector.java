/*
 * Fills the okHttpClient, apiService and gson fields of a BellSchApplication from providers passed
 * in at construction, after first running the injector for android.app.Application. create is a
 * static shortcut for the constructor. injectMembers rejects a null instance with a
 * NullPointerException before any provider is called. Each injection calls get() once on each of
 * the three providers, so whether the objects are shared or new depends on the providers supplied.
 */
package com.elterel.hy.wsl.txedu.application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Sets BellSchApplication's injected fields after the superclass's members.
 */
public final class BellSchApplication_MembersInjector implements MembersInjector<BellSchApplication> {
  private final MembersInjector<android.app.Application> supertypeInjector;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<Gson> gsonProvider;

  public BellSchApplication_MembersInjector(MembersInjector<android.app.Application> supertypeInjector, Provider<OkHttpClient> okHttpClientProvider, Provider<ApiService> apiServiceProvider, Provider<Gson> gsonProvider) {
    this.supertypeInjector = supertypeInjector;
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(BellSchApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go in first, so the three subclass fields are set only after the
    // Application part is done.
    supertypeInjector.injectMembers(instance);
    instance.okHttpClient = okHttpClientProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.gson = gsonProvider.get();
  }

  public static MembersInjector<BellSchApplication> create(MembersInjector<android.app.Application> supertypeInjector, Provider<OkHttpClient> okHttpClientProvider, Provider<ApiService> apiServiceProvider, Provider<Gson> gsonProvider) {
    return new BellSchApplication_MembersInjector(supertypeInjector, okHttpClientProvider, apiServiceProvider, gsonProvider);
  }
}
