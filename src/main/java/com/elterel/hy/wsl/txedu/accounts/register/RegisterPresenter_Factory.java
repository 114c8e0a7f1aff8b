/*
 * Builds RegisterPresenter instances for dependency injection. Each get call pulls a fresh value
 * from every provider, passes them to the constructor, then runs member injection on the new
 * instance before returning it.
 */
package com.elterel.hy.wsl.txedu.accounts.register;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final MembersInjector<RegisterPresenter> membersInjector;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<RxManage> rxManageProvider;
  private final Provider<Gson> gsonProvider;

  public RegisterPresenter_Factory(MembersInjector<RegisterPresenter> membersInjector, Provider<ApiService> apiServiceProvider, Provider<RxManage> rxManageProvider, Provider<Gson> gsonProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise null arguments are
    // stored as given.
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
  public RegisterPresenter get() {  
    RegisterPresenter instance = new RegisterPresenter(apiServiceProvider.get(), rxManageProvider.get(), gsonProvider.get());
    // Members are injected after construction, so the constructor cannot rely on injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same four arguments.
   */
  public static Factory<RegisterPresenter> create(MembersInjector<RegisterPresenter> membersInjector, Provider<ApiService> apiServiceProvider, Provider<RxManage> rxManageProvider, Provider<Gson> gsonProvider) {  
    return new RegisterPresenter_Factory(membersInjector, apiServiceProvider, rxManageProvider, gsonProvider);
  }
}
