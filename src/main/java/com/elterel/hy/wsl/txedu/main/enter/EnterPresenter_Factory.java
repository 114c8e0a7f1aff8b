/*
 * A Dagger factory for EnterPresenter. Each get call builds a new presenter from the three
 * providers' current values, then runs the members injector on it.
 */
package com.elterel.hy.wsl.txedu.main.enter;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnterPresenter_Factory implements Factory<EnterPresenter> {
  private final MembersInjector<EnterPresenter> membersInjector;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<RxManage> rxManageProvider;
  private final Provider<Gson> gsonProvider;

  public EnterPresenter_Factory(MembersInjector<EnterPresenter> membersInjector, Provider<ApiService> apiServiceProvider, Provider<RxManage> rxManageProvider, Provider<Gson> gsonProvider) {  
    // These null checks run only when Java assertions are enabled.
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
  public EnterPresenter get() {  
    // Constructor injection comes first. Member injection then runs on the finished instance, so
    // injected fields are not yet set while the constructor runs.
    EnterPresenter instance = new EnterPresenter(apiServiceProvider.get(), rxManageProvider.get(), gsonProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * A static entry point that wraps the given injector and providers in a new factory.
   */
  public static Factory<EnterPresenter> create(MembersInjector<EnterPresenter> membersInjector, Provider<ApiService> apiServiceProvider, Provider<RxManage> rxManageProvider, Provider<Gson> gsonProvider) {  
    return new EnterPresenter_Factory(membersInjector, apiServiceProvider, rxManageProvider, gsonProvider);
  }
}
