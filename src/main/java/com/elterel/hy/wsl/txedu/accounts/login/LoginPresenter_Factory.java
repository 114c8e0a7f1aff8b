/*
 * Builds LoginPresenter for Dagger. get takes one ApiService, RxManage and Gson from the
 * providers, constructs the presenter, then lets the members injector fill injected fields before
 * returning it. create is the static entry point that wires the four dependencies together.
 */
package com.elterel.hy.wsl.txedu.accounts.login;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<RxManage> rxManageProvider;
  private final Provider<Gson> gsonProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<RxManage> rxManageProvider,
      Provider<Gson> gsonProvider) {
    // These asserts run only when the JVM is started with assertions enabled; otherwise a null
    // dependency shows up later, when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert rxManageProvider != null;
    this.rxManageProvider = rxManageProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LoginPresenter get() {
    LoginPresenter instance =
        new LoginPresenter(apiServiceProvider.get(), rxManageProvider.get(), gsonProvider.get());
    // Members are injected after construction, so the constructor cannot rely on field-injected
    // values.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<RxManage> rxManageProvider,
      Provider<Gson> gsonProvider) {
    return new LoginPresenter_Factory(
        membersInjector, apiServiceProvider, rxManageProvider, gsonProvider);
  }
}
