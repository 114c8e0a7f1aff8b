/*
 * Builds a new ClassWorkPresenter on each get() call from the three stored providers, then applies
 * member injection to it. get() asks the providers in turn for an ApiService, an RxManage and a
 * Gson and passes them to the constructor. The members injector runs only afterwards, so injected
 * fields are not yet set while the constructor runs.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassWorkPresenter_Factory implements Factory<ClassWorkPresenter> {
  /**
   * Fills the presenter's injectable members after the constructor has run.
   */
  private final MembersInjector<ClassWorkPresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<RxManage> rxManageProvider;

  private final Provider<Gson> gsonProvider;

  public ClassWorkPresenter_Factory(MembersInjector<ClassWorkPresenter> membersInjector, Provider<ApiService> apiServiceProvider, Provider<RxManage> rxManageProvider, Provider<Gson> gsonProvider) {  
    // These checks run only when Java assertions are enabled. Otherwise a null argument is stored
    // as-is and surfaces when get() uses it.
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
  public ClassWorkPresenter get() {  
    // Each call asks every provider again, so whether dependencies are shared between presenters
    // depends on those providers.
    ClassWorkPresenter instance = new ClassWorkPresenter(apiServiceProvider.get(), rxManageProvider.get(), gsonProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ClassWorkPresenter> create(MembersInjector<ClassWorkPresenter> membersInjector, Provider<ApiService> apiServiceProvider, Provider<RxManage> rxManageProvider, Provider<Gson> gsonProvider) {  
    return new ClassWorkPresenter_Factory(membersInjector, apiServiceProvider, rxManageProvider, gsonProvider);
  }
}
