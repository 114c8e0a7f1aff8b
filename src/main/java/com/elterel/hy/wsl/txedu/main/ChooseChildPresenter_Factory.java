/*
 * Builds ChooseChildPresenter instances for Dagger. get() pulls a fresh value from the ApiService,
 * RxManage and Gson providers as constructor arguments, then runs the members injector on the new
 * object before returning it. Each call to get() therefore yields a new, fully injected presenter.
 * create is a static shorthand for the constructor.
 */
package com.elterel.hy.wsl.txedu.main;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseChildPresenter_Factory implements Factory<ChooseChildPresenter> {
  private final MembersInjector<ChooseChildPresenter> membersInjector;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<RxManage> rxManageProvider;
  private final Provider<Gson> gsonProvider;

  public ChooseChildPresenter_Factory(
      MembersInjector<ChooseChildPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<RxManage> rxManageProvider,
      Provider<Gson> gsonProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is stored
    // and only fails, with a NullPointerException, when get() calls it.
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
  public ChooseChildPresenter get() {
    ChooseChildPresenter instance =
        new ChooseChildPresenter(
            apiServiceProvider.get(), rxManageProvider.get(), gsonProvider.get());
    // Member injection runs after construction, so injected fields and methods are not yet set
    // while the constructor executes.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChooseChildPresenter> create(
      MembersInjector<ChooseChildPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<RxManage> rxManageProvider,
      Provider<Gson> gsonProvider) {
    return new ChooseChildPresenter_Factory(
        membersInjector, apiServiceProvider, rxManageProvider, gsonProvider);
  }
}
