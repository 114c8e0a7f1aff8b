/*
 * Checks the phone and password, then runs a two-step network login on an io thread and reports
 * the result to the ILoginView. The first response's JSON code picks the branch. Only code 200
 * with a user id stores the user and chains a second request carrying device details. Every other
 * case becomes an RxException whose message is passed to loginError. Each path that reaches the
 * view calls hideLoading before reporting.
 */
package com.elterel.hy.wsl.txedu.accounts.login;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.elterel.hy.wsl.txedu.BasePresenter;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.FormatJson;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.ScreenUtil;
import com.elterel.hy.wsl.txedu.utils.Utils;
import com.elterel.hy.wsl.txedu.utils.VersionUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxBus;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxException;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<ILoginView> {

    protected ApiService mApiService;
    private RxBus rxBus;

    /**
     * Set from the login response inside the flatMap on an io thread, and holds the last parsed
     * user.
     */
    UserInfo user;

    SharedPreferences shareUsersp = null;

    /**
     * Dagger supplies the ApiService qualified as MainApiService, and all three dependencies go
     * straight to BasePresenter.
     */
    @Inject
    public LoginPresenter(@Named("MainApiService") ApiService apiService, RxManage rxManage, Gson gson) {
        super(apiService, rxManage, gson);
    }

    public void  login(String phoneNum, String password ){
        // Loading is shown before validation, so the invalid-input branch at the end must hide it
        // again.
        mView.showLoading();
        String alarm = "";
        // The phone is checked first, so when both fields are empty only the empty-phone message
        // is shown.
        if (TextUtils.isEmpty(phoneNum)) {
            alarm = "手机号不能为空";
        } else if (TextUtils.isEmpty(password)){
            alarm = "密码不能为空";
        }
        if (TextUtils.isEmpty(alarm)) {
                addObservable(requestByName("UserLogin.ashx",ParameterUtil.getLoginNewStr(phoneNum, password))
                        .subscribeOn(Schedulers.io())
                        // On a successful login, store the user and report the login details to the server
                        .flatMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String response) {
                                // The default error text is kept for unparseable JSON, for unknown
                                // codes, and for code 200 when the parsed user or its user id is
                                // null.
                                String alarm = getString(R.string.get_data_fail);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString throws JSONException when code is missing, which
                                    // is caught below and leaves the default message.
                                    String code = jsonObject.getString("code");
                                    if (code.equals("1")){
                                        alarm = getString(R.string.login_tip_null);
                                    }else if (code.equals("2")) {
                                        alarm = getString(R.string.login_tip_error);
                                    } else if (code.equals("200")) {
                                        user = FormatJson.FormatJsonLogin(jsonObject.getString("result"));
                                        // Credentials are stored only when the parsed user has an
                                        // id, and phoneNum serves as both the user name and the
                                        // phone number.
                                        if (user != null && user.getUserId() != null) {
                                            user.setUname(phoneNum);
                                            user.setUpassword(password);
                                            user.setUserPhoneNum(phoneNum);
                                            FormatJson.keepUser(user);
                                            // The second request reports school, class, user id,
                                            // local IP, an OS string such as "Android ,28", screen
                                            // size and app version. Its response becomes the
                                            // chain's value, so loginSuccess waits for it.
                                            return request(ParameterUtil.getPostLoginStr(user.getSchserid()
                                                    , user.getClassId(), user.getUserId(),
                                                    Utils.getLocalIpAddress
                                                            (BellSchApplication.getInstance()), "Android ,"
                                                            + Build.VERSION.SDK_INT,
                                                    ScreenUtil.getScreenSize(), VersionUtil.getVersion(BellSchApplication.getInstance())));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Any branch that did not return ends here as an error, so the
                                // error callback shows alarm; for example, code 2 shows
                                // login_tip_error.
                                return Observable.error(new RxException(alarm));
                            }
                        })
                        .compose(RxSchedulersHelper.<String>io_main())
                    .subscribe(response -> {
                  mView.hideLoading();
                        mView.loginSuccess();
                },throwable -> {
               mView.hideLoading();
                        Log.e("GGGGgggggggg",String.valueOf(throwable.getMessage()));
                        // Only an RxException carries a message meant for the user, and any other
                        // failure shows the generic loading_error text.
                        if (throwable instanceof RxException)
                            mView.loginError(throwable.getMessage());
                        else mView.loginError(getString(R.string.loading_error));
                }));
        } else {
            mView.hideLoading();
            mView.loginError(alarm);
        }
    }

}
