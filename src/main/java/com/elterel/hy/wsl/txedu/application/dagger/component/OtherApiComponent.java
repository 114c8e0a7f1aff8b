/*
 * Subcomponent made by ApiComponent.plus with an OtherApiModule. Its unqualified ApiService talks
 * to that module's base URL. The MainApiService-named service and Gson come from the parent. It
 * injects ClassCircleFragment.
 */
package com.elterel.hy.wsl.txedu.application.dagger.component;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.dagger.module.OtherApiModule;
import com.elterel.hy.wsl.txedu.mainmodule.classcircle.ClassCircleFragment;
import com.google.gson.Gson;

import javax.inject.Named;

import dagger.Subcomponent;

@Subcomponent(modules = OtherApiModule.class)
public interface OtherApiComponent {
    void inject(ClassCircleFragment classCircleFragment);

    ApiService providerOtherApiService();

    @Named("MainApiService")
    ApiService providerMainApiService();

    Gson providerGson();
}
