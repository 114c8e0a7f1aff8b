/*
 * Builds GrowthRecordPresenter instances for Dagger. Each get call makes a new presenter from the
 * current values of the three providers and then runs the members injector on it. create is the
 * static entry point that wires the injector and the providers in.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GrowthRecordPresenter_Factory implements Factory<GrowthRecordPresenter> {
  private final MembersInjector<GrowthRecordPresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<RxManage> rxManageProvider;

  private final Provider<Gson> gsonProvider;

  public GrowthRecordPresenter_Factory(
      MembersInjector<GrowthRecordPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<RxManage> rxManageProvider,
      Provider<Gson> gsonProvider) {
    // These assert checks run only when the JVM has assertions enabled. Otherwise a null argument
    // is stored as given.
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
  public GrowthRecordPresenter get() {
    GrowthRecordPresenter instance =
        new GrowthRecordPresenter(
            apiServiceProvider.get(), rxManageProvider.get(), gsonProvider.get());
    // Member injection happens after construction, so it comes after the constructor has already
    // subscribed to the bus.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GrowthRecordPresenter> create(
      MembersInjector<GrowthRecordPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<RxManage> rxManageProvider,
      Provider<Gson> gsonProvider) {
    return new GrowthRecordPresenter_Factory(
        membersInjector, apiServiceProvider, rxManageProvider, gsonProvider);
  }
}
