/*
 * Builds and holds the app's object graph from an ApiModule passed in through Builder. initialize
 * wires single-instance providers in dependency order: the application object feeds the
 * interceptor, and the interceptor, cache and logging interceptor feed the OkHttpClient, which
 * feeds Retrofit and then ApiService. A Gson provider stands apart. The accessor methods return
 * the cached instances, and Inject(BellSchApplication) fills the application from the client,
 * ApiService and Gson providers. plus() opens a subcomponent that reuses these providers and adds
 * a second ApiService built on the same client.
 */
package com.elterel.hy.wsl.txedu.application.dagger.component;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.BaseFragment;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.BellSchApplication_MembersInjector;
import com.elterel.hy.wsl.txedu.application.dagger.module.ApiModule;
import com.elterel.hy.wsl.txedu.application.dagger.module.ApiModule_ProviderApiServiceFactory;
import com.elterel.hy.wsl.txedu.application.dagger.module.ApiModule_ProviderCacheFactory;
import com.elterel.hy.wsl.txedu.application.dagger.module.ApiModule_ProviderGsonFactory;
import com.elterel.hy.wsl.txedu.application.dagger.module.ApiModule_ProviderHSBGApplicationFactory;
import com.elterel.hy.wsl.txedu.application.dagger.module.ApiModule_ProviderHttpLoggingInterceptorFactory;
import com.elterel.hy.wsl.txedu.application.dagger.module.ApiModule_ProviderInterceptorFactory;
import com.elterel.hy.wsl.txedu.application.dagger.module.ApiModule_ProviderOkHttpClientFactory;
import com.elterel.hy.wsl.txedu.application.dagger.module.ApiModule_ProviderRetrofitFactory;
import com.elterel.hy.wsl.txedu.application.dagger.module.OtherApiModule;
import com.elterel.hy.wsl.txedu.application.dagger.module.OtherApiModule_ProviderOtherApiServiceFactory;
import com.elterel.hy.wsl.txedu.mainmodule.classcircle.ClassCircleFragment;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerApiComponent implements ApiComponent {
  /**
   * Each Provider field holds a ScopedProvider: the first get() runs the module method, and every
   * later get() on this component returns that same instance. The fields are assigned only once,
   * in initialize.
   */
  private Provider<BellSchApplication> providerHSBGApplicationProvider;
  private Provider<Interceptor> providerInterceptorProvider;
  private Provider<Cache> providerCacheProvider;
  private Provider<HttpLoggingInterceptor> providerHttpLoggingInterceptorProvider;
  private Provider<OkHttpClient> providerOkHttpClientProvider;
  private Provider<Retrofit> providerRetrofitProvider;
  private Provider<ApiService> providerApiServiceProvider;
  private Provider<Gson> providerGsonProvider;
  private MembersInjector<BellSchApplication> bellSchApplicationMembersInjector;

  private DaggerApiComponent(Builder builder) {
    // This assert runs only when assertions are enabled. The only caller is Builder.build(), which
    // passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here because each factory captures the provider references it is given at this
   * moment. A provider assigned later would be captured as null. For example, the OkHttpClient
   * factory takes the interceptor, cache and logging providers, so all three are assigned first.
   */
  private void initialize(final Builder builder) {

    // The application object is itself obtained through the module and cached, then passed into
    // the interceptor factory.
    this.providerHSBGApplicationProvider =
        ScopedProvider.create(ApiModule_ProviderHSBGApplicationFactory.create(builder.apiModule));

    this.providerInterceptorProvider =
        ScopedProvider.create(
            ApiModule_ProviderInterceptorFactory.create(
                builder.apiModule, providerHSBGApplicationProvider));

    this.providerCacheProvider =
        ScopedProvider.create(ApiModule_ProviderCacheFactory.create(builder.apiModule));

    this.providerHttpLoggingInterceptorProvider =
        ScopedProvider.create(
            ApiModule_ProviderHttpLoggingInterceptorFactory.create(builder.apiModule));

    this.providerOkHttpClientProvider =
        ScopedProvider.create(
            ApiModule_ProviderOkHttpClientFactory.create(
                builder.apiModule,
                providerInterceptorProvider,
                providerCacheProvider,
                providerHttpLoggingInterceptorProvider));

    // Retrofit depends only on the client provider, and ApiService depends only on Retrofit, so
    // both share the one cached OkHttpClient.
    this.providerRetrofitProvider =
        ScopedProvider.create(
            ApiModule_ProviderRetrofitFactory.create(
                builder.apiModule, providerOkHttpClientProvider));

    this.providerApiServiceProvider =
        ScopedProvider.create(
            ApiModule_ProviderApiServiceFactory.create(
                builder.apiModule, providerRetrofitProvider));

    // Gson has no dependencies here. It only has to be assigned before the members injector that
    // reads it.
    this.providerGsonProvider =
        ScopedProvider.create(ApiModule_ProviderGsonFactory.create(builder.apiModule));

    // The injector captures the same client, ApiService and Gson providers, so an injected
    // application receives the very instances the accessors below return. The no-op argument adds
    // nothing of its own.
    this.bellSchApplicationMembersInjector =
        BellSchApplication_MembersInjector.create(
            MembersInjectors.noOp(),
            providerOkHttpClientProvider,
            providerApiServiceProvider,
            providerGsonProvider);
  }

  @Override
  public void Inject(BellSchApplication hsbgApplication) {
    bellSchApplicationMembersInjector.injectMembers(hsbgApplication);
  }

  /**
   * MembersInjectors.noOp() does nothing, so this overload and the fragment overload leave their
   * argument unchanged.
   */
  @Override
  public void Inject(BaseActivity baseActivity) {
    MembersInjectors.<BaseActivity>noOp().injectMembers(baseActivity);
  }

  @Override
  public void Inject(BaseFragment baseFragment) {
    MembersInjectors.<BaseFragment>noOp().injectMembers(baseFragment);
  }

  /**
   * The first call runs the module's application method; later calls return the cached result.
   */
  @Override
  public BellSchApplication app() {
    return providerHSBGApplicationProvider.get();
  }

  @Override
  public ApiService apiService() {
    return providerApiServiceProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    return providerOkHttpClientProvider.get();
  }

  @Override
  public Gson providerGson() {
    return providerGsonProvider.get();
  }

  /**
   * Each call builds a new subcomponent with its own scoped other-ApiService. The parent's
   * providers are shared, so two plus() calls give two such services but one OkHttpClient.
   */
  @Override
  public OtherApiComponent plus(OtherApiModule otherApiModule) {
    return new OtherApiComponentImpl(otherApiModule);
  }

  private final class OtherApiComponentImpl implements OtherApiComponent {
    private final OtherApiModule otherApiModule;
    private Provider<ApiService> providerOtherApiServiceProvider;
    private MembersInjector<BellSchApplication> bellSchApplicationMembersInjector;

    /**
     * A null module is rejected before any wiring happens.
     */
    private OtherApiComponentImpl(OtherApiModule otherApiModule) {
      if (otherApiModule == null) {
        throw new NullPointerException();
      }
      this.otherApiModule = otherApiModule;
      initialize();
    }

    private void initialize() {

      // This is built on the parent's client provider, so both ApiServices share one OkHttpClient,
      // cache and interceptor chain.
      this.providerOtherApiServiceProvider =
          ScopedProvider.create(
              OtherApiModule_ProviderOtherApiServiceFactory.create(
                  otherApiModule, DaggerApiComponent.this.providerOkHttpClientProvider));

      this.bellSchApplicationMembersInjector =
          BellSchApplication_MembersInjector.create(
              MembersInjectors.noOp(),
              DaggerApiComponent.this.providerOkHttpClientProvider,
              DaggerApiComponent.this.providerApiServiceProvider,
              DaggerApiComponent.this.providerGsonProvider);
    }

    @Override
    public void inject(ClassCircleFragment classCircleFragment) {
      MembersInjectors.<ClassCircleFragment>noOp().injectMembers(classCircleFragment);
    }

    @Override
    public ApiService providerOtherApiService() {
      return providerOtherApiServiceProvider.get();
    }

    /**
     * This returns the parent's cached ApiService, not the one built in this subcomponent.
     */
    @Override
    public ApiService providerMainApiService() {
      return DaggerApiComponent.this.providerApiServiceProvider.get();
    }

    @Override
    public Gson providerGson() {
      return DaggerApiComponent.this.providerGsonProvider.get();
    }
  }

  public static final class Builder {
    private ApiModule apiModule;

    private Builder() {}

    /**
     * build() fails with IllegalStateException when apiModule() was never called, because there is
     * no default module.
     */
    public ApiComponent build() {
      if (apiModule == null) {
        throw new IllegalStateException("apiModule must be set");
      }
      return new DaggerApiComponent(this);
    }

    /**
     * A null argument is rejected at once. Calling this again replaces the earlier module.
     */
    public Builder apiModule(ApiModule apiModule) {
      if (apiModule == null) {
        throw new NullPointerException("apiModule");
      }
      this.apiModule = apiModule;
      return this;
    }
  }
}
