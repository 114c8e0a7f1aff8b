/*
 * Fills the injected fields of a BaseMVPActivity: injectMembers first runs the AppCompatActivity
 * injector and then takes a value from each Provider for mPresenter, mApiService and mGson. create
 * is a static factory for the constructor, whose asserts reject null arguments only when
 * assertions are enabled.
 */
package com.elterel.hy.wsl.txedu.mvp;

import android.support.v7.app.AppCompatActivity;

import com.elterel.hy.wsl.txedu.BasePresenter;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMVPActivity_MembersInjector<P extends BasePresenter> implements MembersInjector<BaseMVPActivity<P>> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<P> mPresenterProvider;
  private final Provider<ApiService> mApiServiceProvider;
  private final Provider<Gson> mGsonProvider;

  public BaseMVPActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<P> mPresenterProvider, Provider<ApiService> mApiServiceProvider, Provider<Gson> mGsonProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mApiServiceProvider != null;
    this.mApiServiceProvider = mApiServiceProvider;
    assert mGsonProvider != null;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public void injectMembers(BaseMVPActivity<P> instance) {
    if (instance == null) {
      // A null instance fails at once with a descriptive NullPointerException, before any field is
      // touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each get call follows the provider's own scoping, so this class caches nothing and every
    // injection asks again.
    instance.mPresenter = mPresenterProvider.get();
    instance.mApiService = mApiServiceProvider.get();
    instance.mGson = mGsonProvider.get();
  }

  public static <P extends BasePresenter> MembersInjector<BaseMVPActivity<P>> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<P> mPresenterProvider, Provider<ApiService> mApiServiceProvider, Provider<Gson> mGsonProvider) {
      return new BaseMVPActivity_MembersInjector<P>(supertypeInjector, mPresenterProvider, mApiServiceProvider, mGsonProvider);
  }
}
