/*
 * Starts the app's shared services and hands them out through a static instance. onCreate stores
 * the instance, opens the user preferences, has Dagger inject the HTTP client, api service and
 * Gson, sets Realm to schema version 3 with a migration, and initialises the RongIM SDK.
 * getUserInfo rebuilds the logged-in user from those preferences. The two request helpers target
 * either the main server or a module's own address.
 */
package com.elterel.hy.wsl.txedu.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elterel.hy.wsl.txedu.application.dagger.component.ApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.component.DaggerApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.module.ApiModule;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.rongcloud.RongCloudSet;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.google.gson.Gson;

import javax.inject.Inject;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.rong.imkit.RongIM;
import okhttp3.OkHttpClient;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 应用入口：建立网络组件，保存和读取登录用户（SharedPreferences "BellSch_plist"）。
 */
public class BellSchApplication extends Application {
    private static BellSchApplication instance;
    public static SharedPreferences shareUsersp;

    @Inject
    OkHttpClient okHttpClient;
    @Inject
    ApiService apiService;
    @Inject
    Gson gson;

    private ApiComponent apiComponent;
    /** 最近发布的班级圈编号 */
    private String seridcir;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object from here on; a call made before onCreate
        // would get null.
        instance = this;
        // Static, so getUserInfo and clearUserInfo work without the instance, but only after
        // onCreate has set this field.
        shareUsersp = getSharedPreferences("BellSch_plist", Context.MODE_PRIVATE);
        apiComponent = DaggerApiComponent.builder().apiModule(new ApiModule(this)).build();
        // Fills the three @Inject fields; until this line they are null.
        apiComponent.Inject(this);
        Realm.init(this);
        // A database file at an older schema version is upgraded through MyMigration when opened,
        // rather than failing to open.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(3)
                .migration(new MyMigration())
                .build());
        RongIM.init(this);
        RongCloudSet.init(this);
    }

    public static BellSchApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getShareUsersp() {
        return shareUsersp;
    }

    /**
     * 读取 FormatJson.keepUser 保存的用户，键名与保存时相同（包括 iscould、QuetsionCount）；未登录时 userid 为 null。
     */
    public static UserInfo getUserInfo() {
        SharedPreferences sp = shareUsersp;
        // Any string key missing from the preferences reads as null and the two counters as 0, so
        // before login every string field of the user is null.
        UserInfo user = new UserInfo();
        user.setIsopen(sp.getString("isopen", null));
        user.setIscloud(sp.getString("iscould", null));
        user.setIsHomeUrl(sp.getString("homeurl", null));
        user.setUname(sp.getString("uname", null));
        user.setUpassword(sp.getString("upassword", null));
        user.setUsername(sp.getString("username", null));
        user.setNusername(sp.getString("nusername", null));
        user.setRcToken(sp.getString("rcToken", null));
        user.setUserId(sp.getString("userid", null));
        user.setUserPhoto(sp.getString("userphoto", null));
        user.setUserType(sp.getString("usertype", null));
        user.setSchserid(sp.getString("schserid", null));
        user.setRealSchserid(sp.getString("realschserid", null));
        user.setOlderUserId(sp.getString("olderuserid", null));
        user.setUserPhoneNum(sp.getString("userphonenum", null));
        user.setDoname(sp.getString("doname", null));
        user.setClassId(sp.getString("classid", null));
        user.setClassName(sp.getString("classname", null));
        user.setTeaType(sp.getString("teatype", null));
        user.setTeaClassId(sp.getString("teaclassid", null));
        user.setUserSex(sp.getString("usersex", null));
        user.setUserEmail(sp.getString("useremail", null));
        user.setUserIntroduction(sp.getString("userintroduce", null));
        user.setIsTandP(sp.getString("isTandP", null));
        user.setSchname(sp.getString("schname", null));
        user.setClasscircleURL(sp.getString("classcircleurl", null));
        user.setCommonQuestionCount(sp.getInt("QuetsionCount", 0));
        user.setReplayCount(sp.getInt("ReplayCount", 0));
        return user;
    }

    public static void clearUserInfo() {
        // clear() drops every key in this preferences file, not only the user fields, and apply()
        // writes to disk asynchronously.
        shareUsersp.edit().clear().apply();
    }

    public String getSeridcir() {
        return seridcir;
    }

    public ApiComponent getApiComponent() {
        return apiComponent;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public Gson getGson() {
        return gson;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Observable<String> createNameObservable(String name, String params) {
        return RxUtil.createNameObservable(apiService, name, params);
    }

    /**
     * A handler by name, beside the module's own apiUrl when one is set (same folder), else on
     * the main server.
     */
    public Observable<String> createNameObservable(String apiUrl, String name, String params) {
        // For an apiUrl of the form base/dir/file.ashx, lastIndexOf('/') finds the slash before
        // file.ashx, so the request goes to base/dir/ + name. With no '/' at all, the index is -1
        // + 1 = 0 and the URL becomes name alone. Only this branch adds
        // subscribeOn(Schedulers.io()) here.
        return TextUtils.isEmpty(apiUrl) ? RxUtil.createNameObservable(apiService, name, params)
                : apiService.requestByUrl(apiUrl.substring(0, apiUrl.lastIndexOf('/') + 1) + name, RequestBodyUtil.getStringBody(params))
                .subscribeOn(Schedulers.io());
    }

    public Observable<String> createAppNameObservable(String appUrl, String name, String params) {
        // Unlike the method above, a non-empty appUrl is used whole and name is ignored.
        return TextUtils.isEmpty(appUrl) ? RxUtil.createAppNameObservable(apiService, name, params)
                : apiService.requestByUrl(appUrl, RequestBodyUtil.getStringBody(params))
                .subscribeOn(Schedulers.io());
    }
}
