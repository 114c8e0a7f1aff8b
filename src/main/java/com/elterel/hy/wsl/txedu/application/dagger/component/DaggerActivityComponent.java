/*
 * Builds and holds the object graph that fills the injected fields of seven activities. ApiService
 * and Gson come from the supplied ApiComponent, and RxManage comes from the ActivityModule through
 * a scoped provider, so one RxManage instance is shared within a component. initialize wires these
 * three providers first. Then, for each activity, it creates a presenter factory that takes all
 * three, a BaseMVPActivity injector that receives that presenter provider plus ApiService and
 * Gson, and an activity injector that delegates to it. Callers get a Builder from builder(), set
 * both dependencies, call build(), and then pass each activity to the matching inject method.
 */
package com.elterel.hy.wsl.txedu.application.dagger.component;

import com.elterel.hy.wsl.txedu.accounts.login.LoginActivity;
import com.elterel.hy.wsl.txedu.accounts.login.LoginPresenter;
import com.elterel.hy.wsl.txedu.accounts.login.LoginPresenter_Factory;
import com.elterel.hy.wsl.txedu.accounts.register.RegisterActivity;
import com.elterel.hy.wsl.txedu.accounts.register.RegisterPresenter;
import com.elterel.hy.wsl.txedu.accounts.register.RegisterPresenter_Factory;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule_ProvideRxManageFactory;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.main.ChooseChildPresenter;
import com.elterel.hy.wsl.txedu.main.ChooseChildPresenter_Factory;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.main.MainPresenter;
import com.elterel.hy.wsl.txedu.main.MainPresenter_Factory;
import com.elterel.hy.wsl.txedu.main.enter.EnterActivity;
import com.elterel.hy.wsl.txedu.main.enter.EnterPresenter;
import com.elterel.hy.wsl.txedu.main.enter.EnterPresenter_Factory;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkPresenter;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkPresenter_Factory;
import com.elterel.hy.wsl.txedu.mainmodule.growth.GrowthRecordActivity;
import com.elterel.hy.wsl.txedu.mainmodule.growth.GrowthRecordPresenter;
import com.elterel.hy.wsl.txedu.mainmodule.growth.GrowthRecordPresenter_Factory;
import com.elterel.hy.wsl.txedu.mvp.BaseMVPActivity;
import com.elterel.hy.wsl.txedu.mvp.BaseMVPActivity_MembersInjector;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Each get() asks ApiComponent again, and whether the same ApiService comes back is up to
   * ApiComponent.
   */
  private Provider<ApiService> apiServiceProvider;
  /**
   * This provider is wrapped in ScopedProvider, so the first RxManage created is cached and handed
   * to every presenter that this component instance builds.
   */
  private Provider<RxManage> provideRxManageProvider;
  private Provider<Gson> providerGsonProvider;
  private Provider<LoginPresenter> loginPresenterProvider;
  /**
   * The fields with a numeric suffix repeat this pattern for each further presenter type. There is
   * one BaseMVPActivity injector per presenter type because the generic argument differs.
   */
  private MembersInjector<BaseMVPActivity<LoginPresenter>> baseMVPActivityMembersInjector;
  private MembersInjector<LoginActivity> loginActivityMembersInjector;
  private Provider<EnterPresenter> enterPresenterProvider;
  private MembersInjector<BaseMVPActivity<EnterPresenter>> baseMVPActivityMembersInjector1;
  private MembersInjector<EnterActivity> enterActivityMembersInjector;
  private Provider<ChooseChildPresenter> chooseChildPresenterProvider;
  private MembersInjector<BaseMVPActivity<ChooseChildPresenter>> baseMVPActivityMembersInjector2;
  private MembersInjector<ChooseChildActivity> chooseChildActivityMembersInjector;
  private Provider<MainPresenter> mainPresenterProvider;
  private MembersInjector<BaseMVPActivity<MainPresenter>> baseMVPActivityMembersInjector3;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private Provider<RegisterPresenter> registerPresenterProvider;
  private MembersInjector<BaseMVPActivity<RegisterPresenter>> baseMVPActivityMembersInjector4;
  private MembersInjector<RegisterActivity> registerActivityMembersInjector;
  private Provider<ClassWorkPresenter> classWorkPresenterProvider;
  private MembersInjector<BaseMVPActivity<ClassWorkPresenter>> baseMVPActivityMembersInjector5;
  private MembersInjector<ClassWorkActivity> classWorkActivityMembersInjector;
  private Provider<GrowthRecordPresenter> growthRecordPresenterProvider;
  private MembersInjector<BaseMVPActivity<GrowthRecordPresenter>> baseMVPActivityMembersInjector6;
  private MembersInjector<GrowthRecordActivity> growthRecordActivityMembersInjector;

  private DaggerActivityComponent(Builder builder) {  
    // This is checked only when Java assertions are enabled. build() is the only caller and has
    // already rejected missing dependencies.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.apiServiceProvider = new Factory<ApiService>() {
      // The ApiComponent is copied into the anonymous factory when initialize runs, so the factory
      // keeps working without the builder.
      private final ApiComponent apiComponent = builder.apiComponent;

      @Override
      public ApiService get() {  
        ApiService provided = apiComponent.apiService();
        // A null from ApiComponent becomes an immediate error at injection time rather than a null
        // field found later.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.provideRxManageProvider = ScopedProvider.create(ActivityModule_ProvideRxManageFactory.create(builder.activityModule));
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
    // The presenter factories must be created after the three shared providers are assigned,
    // because they receive the field values as they stand at this point; moving these lines higher
    // would pass null providers. The no-op injector means the presenter gets nothing beyond what
    // its factory passes in.
    this.loginPresenterProvider = LoginPresenter_Factory.create(MembersInjectors.<LoginPresenter>noOp(), apiServiceProvider, provideRxManageProvider, providerGsonProvider);
    // Passing noOp for the supertype means nothing above BaseMVPActivity is injected. The
    // presenter provider is not scoped here, so nothing in this component caches the presenter
    // between inject calls.
    this.baseMVPActivityMembersInjector = BaseMVPActivity_MembersInjector.create(MembersInjectors.noOp(), loginPresenterProvider, apiServiceProvider, providerGsonProvider);
    // LoginActivity gets no injected members of its own here, so its injection is the
    // BaseMVPActivity part alone.
    this.loginActivityMembersInjector = MembersInjectors.delegatingTo(baseMVPActivityMembersInjector);
    // The same three-assignment pattern repeats for the Enter, ChooseChild, Main, Register,
    // ClassWork and GrowthRecord presenters and activities. Adding an activity means adding its
    // three fields, these three assignments and an inject method.
    this.enterPresenterProvider = EnterPresenter_Factory.create(MembersInjectors.<EnterPresenter>noOp(), apiServiceProvider, provideRxManageProvider, providerGsonProvider);
    this.baseMVPActivityMembersInjector1 = BaseMVPActivity_MembersInjector.create(MembersInjectors.noOp(), enterPresenterProvider, apiServiceProvider, providerGsonProvider);
    this.enterActivityMembersInjector = MembersInjectors.delegatingTo(baseMVPActivityMembersInjector1);
    this.chooseChildPresenterProvider = ChooseChildPresenter_Factory.create(MembersInjectors.<ChooseChildPresenter>noOp(), apiServiceProvider, provideRxManageProvider, providerGsonProvider);
    this.baseMVPActivityMembersInjector2 = BaseMVPActivity_MembersInjector.create(MembersInjectors.noOp(), chooseChildPresenterProvider, apiServiceProvider, providerGsonProvider);
    this.chooseChildActivityMembersInjector = MembersInjectors.delegatingTo(baseMVPActivityMembersInjector2);
    this.mainPresenterProvider = MainPresenter_Factory.create(MembersInjectors.<MainPresenter>noOp(), apiServiceProvider, provideRxManageProvider, providerGsonProvider);
    this.baseMVPActivityMembersInjector3 = BaseMVPActivity_MembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider, apiServiceProvider, providerGsonProvider);
    this.mainActivityMembersInjector = MembersInjectors.delegatingTo(baseMVPActivityMembersInjector3);
    this.registerPresenterProvider = RegisterPresenter_Factory.create(MembersInjectors.<RegisterPresenter>noOp(), apiServiceProvider, provideRxManageProvider, providerGsonProvider);
    this.baseMVPActivityMembersInjector4 = BaseMVPActivity_MembersInjector.create(MembersInjectors.noOp(), registerPresenterProvider, apiServiceProvider, providerGsonProvider);
    this.registerActivityMembersInjector = MembersInjectors.delegatingTo(baseMVPActivityMembersInjector4);
    this.classWorkPresenterProvider = ClassWorkPresenter_Factory.create(MembersInjectors.<ClassWorkPresenter>noOp(), apiServiceProvider, provideRxManageProvider, providerGsonProvider);
    this.baseMVPActivityMembersInjector5 = BaseMVPActivity_MembersInjector.create(MembersInjectors.noOp(), classWorkPresenterProvider, apiServiceProvider, providerGsonProvider);
    this.classWorkActivityMembersInjector = MembersInjectors.delegatingTo(baseMVPActivityMembersInjector5);
    this.growthRecordPresenterProvider = GrowthRecordPresenter_Factory.create(MembersInjectors.<GrowthRecordPresenter>noOp(), apiServiceProvider, provideRxManageProvider, providerGsonProvider);
    this.baseMVPActivityMembersInjector6 = BaseMVPActivity_MembersInjector.create(MembersInjectors.noOp(), growthRecordPresenterProvider, apiServiceProvider, providerGsonProvider);
    this.growthRecordActivityMembersInjector = MembersInjectors.delegatingTo(baseMVPActivityMembersInjector6);
  }

  @Override
  public void inject(LoginActivity activity) {  
    // The activity's fields are set only when this is called, and until then its injected members
    // stay unset.
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EnterActivity activity) {  
    enterActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChooseChildActivity activity) {  
    chooseChildActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {  
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {  
    registerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ClassWorkActivity classWorkActivity) {  
    classWorkActivityMembersInjector.injectMembers(classWorkActivity);
  }

  @Override
  public void inject(GrowthRecordActivity growthRecordActivity) {  
    // This is the last of the seven overloads. The argument's static type picks the overload at
    // compile time, and with it the injector that runs, so each activity must be passed as its own
    // class.
    growthRecordActivityMembersInjector.injectMembers(growthRecordActivity);
  }

  /**
   * Collects the two required dependencies. Each setter rejects null at once, and a second call
   * replaces the first value.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private ApiComponent apiComponent;
  
    private Builder() {  
    }
  
    /**
     * Each build() returns a new component, so RxManage is shared only among activities injected
     * through the same instance.
     */
    public ActivityComponent build() {  
      // Both checks throw before any provider is created, so a component never exists with a
      // missing dependency.
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (apiComponent == null) {
        throw new IllegalStateException("apiComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }
  
    public Builder activityModule(ActivityModule activityModule) {  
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
