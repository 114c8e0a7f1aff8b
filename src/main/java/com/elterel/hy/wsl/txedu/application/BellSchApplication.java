package com.elterel.hy.wsl.txedu.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elterel.hy.wsl.txedu.application.dagger.component.ApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.component.DaggerApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.module.ApiModule;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.google.gson.Gson;

import javax.inject.Inject;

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

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        shareUsersp = getSharedPreferences("BellSch_plist", Context.MODE_PRIVATE);
        apiComponent = DaggerApiComponent.builder().apiModule(new ApiModule(this)).build();
        apiComponent.Inject(this);
    }

    public static BellSchApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getShareUsersp() {
        return shareUsersp;
    }

    /**
     * 读取 FormatJson.keepUser 保存的用户，键名与保存时相同（包括 iscould、QuetsionCount）。
     */
    public static UserInfo getUserInfo() {
        SharedPreferences sp = shareUsersp;
        UserInfo user = new UserInfo();
        user.setIsopen(sp.getString("isopen", ""));
        user.setIscloud(sp.getString("iscould", ""));
        user.setIsHomeUrl(sp.getString("homeurl", ""));
        user.setUname(sp.getString("uname", ""));
        user.setUpassword(sp.getString("upassword", ""));
        user.setUsername(sp.getString("username", ""));
        user.setNusername(sp.getString("nusername", ""));
        user.setRcToken(sp.getString("rcToken", ""));
        user.setUserId(sp.getString("userid", ""));
        user.setUserPhoto(sp.getString("userphoto", ""));
        user.setUserType(sp.getString("usertype", ""));
        user.setSchserid(sp.getString("schserid", ""));
        user.setRealSchserid(sp.getString("realschserid", ""));
        user.setOlderUserId(sp.getString("olderuserid", ""));
        user.setUserPhoneNum(sp.getString("userphonenum", ""));
        user.setDoname(sp.getString("doname", ""));
        user.setClassId(sp.getString("classid", ""));
        user.setClassName(sp.getString("classname", ""));
        user.setTeaType(sp.getString("teatype", ""));
        user.setTeaClassId(sp.getString("teaclassid", ""));
        user.setUserSex(sp.getString("usersex", ""));
        user.setUserEmail(sp.getString("useremail", ""));
        user.setUserIntroduction(sp.getString("userintroduce", ""));
        user.setIsTandP(sp.getString("isTandP", ""));
        user.setSchname(sp.getString("schname", ""));
        user.setClasscircleURL(sp.getString("classcircleurl", ""));
        user.setCommonQuestionCount(sp.getInt("QuetsionCount", 0));
        user.setReplayCount(sp.getInt("ReplayCount", 0));
        return user;
    }

    public static void clearUserInfo() {
        shareUsersp.edit().clear().apply();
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
        return TextUtils.isEmpty(apiUrl) ? RxUtil.createNameObservable(apiService, name, params)
                : apiService.requestByUrl(apiUrl.substring(0, apiUrl.lastIndexOf('/') + 1) + name, RequestBodyUtil.getStringBody(params))
                .subscribeOn(Schedulers.io());
    }

    public Observable<String> createAppNameObservable(String appUrl, String name, String params) {
        return TextUtils.isEmpty(appUrl) ? RxUtil.createAppNameObservable(apiService, name, params)
                : apiService.requestByUrl(appUrl, RequestBodyUtil.getStringBody(params));
    }
}
