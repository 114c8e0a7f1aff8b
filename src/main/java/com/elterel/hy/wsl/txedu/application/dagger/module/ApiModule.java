/*
 * Dagger module for the app-wide network stack; every provider is a singleton. The chain runs from
 * the application to the User-Agent interceptor, disk cache and logging interceptor, then to the
 * OkHttpClient, then to a Retrofit on the base_url string resource, and ends at the
 * MainApiService-named ApiService. Gson is provided alongside. buildRetrofit is static so
 * OtherApiModule can build the same kind of Retrofit for another base URL over the shared client.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Module
public class ApiModule {
    private final BellSchApplication application;

    public ApiModule(BellSchApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public BellSchApplication providerHSBGApplication() {
        return application;
    }

    /**
     * 请求头带上应用包名。
     */
    @Provides
    @Singleton
    public Interceptor providerInterceptor(BellSchApplication application) {
        // header replaces any User-Agent already on the request, so every call through this client
        // sends the package name.
        return chain -> chain.proceed(chain.request().newBuilder()
                .header("User-Agent", application.getPackageName()).build());
    }

    @Provides
    @Singleton
    public Cache providerCache() {
        // The response cache lives in an "http" folder under the app cache directory, capped at 10
        // * 1024 * 1024 = 10,485,760 bytes.
        return new Cache(new File(application.getCacheDir(), "http"), 10 * 1024 * 1024);
    }

    @Provides
    @Singleton
    public HttpLoggingInterceptor providerHttpLoggingInterceptor() {
        // BASIC logs only request and response lines, without headers or bodies.
        return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    @Provides
    @Singleton
    public OkHttpClient providerOkHttpClient(Interceptor interceptor, Cache cache, HttpLoggingInterceptor loggingInterceptor) {
        // Interceptors run in the order added, so the logger sees the request after the User-Agent
        // rewrite. Connecting may take up to 15 seconds and each read up to 30 before the call
        // fails.
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    public Retrofit providerRetrofit(OkHttpClient okHttpClient) {
        // Retrofit throws IllegalArgumentException if this URL's path does not end in "/".
        return buildRetrofit(application.getString(R.string.base_url), okHttpClient);
    }

    /**
     * Retrofit for a server at baseUrl: plain-text and Gson bodies, Rx calls (OtherApiModule's too).
     */
    static Retrofit buildRetrofit(String baseUrl, OkHttpClient okHttpClient) {
        // Converter order matters. Retrofit tries the scalars converter first, so String and
        // primitive bodies stay plain text. Gson accepts any type, so it must come last. The Rx
        // adapter lets service methods return Observables.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    @Named("MainApiService")
    public ApiService providerApiService(Retrofit retrofit) {
        // Only this service carries the MainApiService name; the unnamed one from OtherApiModule
        // uses another base URL.
        return retrofit.create(ApiService.class);
    }

    @Provides
    @Singleton
    public Gson providerGson() {
        // A Gson with default settings, kept as one instance by @Singleton.
        return new Gson();
    }
}
