/*
 * Module for OtherApiComponent. It keeps the base URL given at construction. Each request for the
 * unqualified ApiService builds a fresh Retrofit through ApiModule.buildRetrofit over the injected
 * OkHttpClient, then creates the service from it.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import com.elterel.hy.wsl.txedu.application.ApiService;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;

/**
 * 班级圈等模块自带接口地址时，用这个地址建立的 ApiService。
 */
@Module
public class OtherApiModule {
    private final String baseUrl;

    public OtherApiModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Provides
    public ApiService providerOtherApiService(OkHttpClient okHttpClient) {
        return ApiModule.buildRetrofit(baseUrl, okHttpClient)
                .create(ApiService.class);
    }
}
