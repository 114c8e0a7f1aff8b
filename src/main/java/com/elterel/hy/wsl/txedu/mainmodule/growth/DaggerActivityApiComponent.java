/*
 * Assembles the object graph for GrowthRecordActivity and ClassWorkActivity from an ActivityModule
 * and a parent ApiComponent. ApiService and Gson are pulled from the parent component on every
 * request. RxManage comes from the module through a scoped provider, so both presenters built by
 * this component share one instance. Each presenter factory combines those three providers, and
 * each activity injector hands the presenter, ApiService and Gson to the BaseMVPActivity fields.
 * Callers must set both dependencies on the Builder, call build, then call inject with an
 * activity.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.dagger.component.ApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule_ProvideRxManageFactory;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkPresenter;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkPresenter_Factory;
import com.elterel.hy.wsl.txedu.mvp.BaseMVPActivity;
import com.elterel.hy.wsl.txedu.mvp.BaseMVPActivity_MembersInjector;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerActivityApiComponent implements ActivityApiComponent {
  private Provider<ApiService> apiServiceProvider;

  /**
   * Wrapped in ScopedProvider, so the first get creates the RxManage and every later call, from
   * either presenter factory, returns that same instance for the life of this component.
   */
  private Provider<RxManage> provideRxManageProvider;

  private Provider<Gson> providerGsonProvider;

  private Provider<GrowthRecordPresenter> growthRecordPresenterProvider;

  private MembersInjector<BaseMVPActivity<GrowthRecordPresenter>> baseMVPActivityMembersInjector;

  private MembersInjector<GrowthRecordActivity> growthRecordActivityMembersInjector;

  private Provider<ClassWorkPresenter> classWorkPresenterProvider;

  /**
   * Same base-class injector as baseMVPActivityMembersInjector, but typed and wired for
   * ClassWorkPresenter.
   */
  private MembersInjector<BaseMVPActivity<ClassWorkPresenter>> baseMVPActivityMembersInjector1;

  private MembersInjector<ClassWorkActivity> classWorkActivityMembersInjector;

  private DaggerActivityApiComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order. Each factory keeps the provider objects it receives,
   * so creating a presenter factory before apiServiceProvider, provideRxManageProvider or
   * providerGsonProvider is set would hand it null.
   */
  private void initialize(final Builder builder) {

    this.apiServiceProvider = new Factory<ApiService>() {
      // The parent component reference is read from the builder once, when this provider is
      // created. Each get then asks that component again, so no ApiService is cached here.
      private final ApiComponent apiComponent = builder.apiComponent;

      @Override
      public ApiService get() {
        ApiService provided = apiComponent.apiService();
        // A null from the parent component becomes an immediate NullPointerException instead of
        // being injected.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.provideRxManageProvider =
        ScopedProvider.create(
            ActivityModule_ProvideRxManageFactory.create(builder.activityModule));

    this.providerGsonProvider = new Factory<Gson>() {
      private final ApiComponent apiComponent = builder.apiComponent;

      @Override
      public Gson get() {
        Gson provided = apiComponent.providerGson();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.growthRecordPresenterProvider =
        GrowthRecordPresenter_Factory.create(
            MembersInjectors.<GrowthRecordPresenter>noOp(),
            apiServiceProvider,
            provideRxManageProvider,
            providerGsonProvider);

    this.baseMVPActivityMembersInjector =
        BaseMVPActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            growthRecordPresenterProvider,
            apiServiceProvider,
            providerGsonProvider);

    // Injecting a GrowthRecordActivity only runs the BaseMVPActivity injector, which sets the
    // presenter from growthRecordPresenterProvider plus ApiService and Gson.
    this.growthRecordActivityMembersInjector =
        MembersInjectors.delegatingTo(baseMVPActivityMembersInjector);

    this.classWorkPresenterProvider =
        ClassWorkPresenter_Factory.create(
            MembersInjectors.<ClassWorkPresenter>noOp(),
            apiServiceProvider,
            provideRxManageProvider,
            providerGsonProvider);

    this.baseMVPActivityMembersInjector1 =
        BaseMVPActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            classWorkPresenterProvider,
            apiServiceProvider,
            providerGsonProvider);

    this.classWorkActivityMembersInjector =
        MembersInjectors.delegatingTo(baseMVPActivityMembersInjector1);
  }

  @Override
  public void inject(GrowthRecordActivity activity) {
    growthRecordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ClassWorkActivity activity) {
    classWorkActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;
    private ApiComponent apiComponent;

    private Builder() {}

    /**
     * Both dependencies are required, so a missing one fails here with IllegalStateException
     * rather than later during injection.
     */
    public ActivityApiComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (apiComponent == null) {
        throw new IllegalStateException("apiComponent must be set");
      }
      return new DaggerActivityApiComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected at the setter, so build only needs to detect setters that were never
      // called.
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder apiComponent(ApiComponent apiComponent) {
      if (apiComponent == null) {
        throw new NullPointerException("apiComponent");
      }
      this.apiComponent = apiComponent;
      return this;
    }
  }
}
