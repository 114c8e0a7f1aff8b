/*
 * Application-wide singleton component built from ApiModule. It injects the application, the base
 * activity and the base fragment. It exposes the app, network client, API service and Gson to
 * dependent components such as ActivityComponent. Through plus it creates an OtherApiComponent for
 * a second base URL.
 */
package com.elterel.hy.wsl.txedu.application.dagger.component;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.BaseFragment;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.dagger.module.ApiModule;
import com.elterel.hy.wsl.txedu.application.dagger.module.OtherApiModule;
import com.google.gson.Gson;

import javax.inject.Singleton;

import dagger.Component;
import okhttp3.OkHttpClient;

@Singleton
@Component(modules = ApiModule.class)
public interface ApiComponent {
    void Inject(BellSchApplication application);

    void Inject(BaseActivity baseActivity);

    void Inject(BaseFragment baseFragment);

    BellSchApplication app();

    ApiService apiService();

    OkHttpClient okHttpClient();

    Gson providerGson();

    OtherApiComponent plus(OtherApiModule otherApiModule);
}
