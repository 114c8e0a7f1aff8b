/*
 * Dagger factory that builds a MainPresenter from the ApiService, RxManage and Gson providers and
 * then runs the members injector on the new instance.
 */
package com.elterel.hy.wsl.txedu.main;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<RxManage> rxManageProvider;
  private final Provider<Gson> gsonProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<RxManage> rxManageProvider,
      Provider<Gson> gsonProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider goes unnoticed
    // until get() calls it.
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
  public MainPresenter get() {
    // Each call builds a new presenter and asks every provider again, so any sharing of instances
    // depends on the providers.
    MainPresenter instance =
        new MainPresenter(
            apiServiceProvider.get(),
            rxManageProvider.get(),
            gsonProvider.get());
    // Member injection comes after the constructor, so refreshAllContracts has already started
    // before any injected members are set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<RxManage> rxManageProvider,
      Provider<Gson> gsonProvider) {
    return new MainPresenter_Factory(
        membersInjector, apiServiceProvider, rxManageProvider, gsonProvider);
  }
}
