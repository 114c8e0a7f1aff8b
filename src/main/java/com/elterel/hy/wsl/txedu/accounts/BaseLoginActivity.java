/*
 * Signs a user in through the UserLogin.ashx endpoint and, on success, saves the user, connects
 * RongIM and fetches follow-up data before handing control to the subclass through notifyLoading.
 * login chains three requests: the login itself, a member-task fetch whose parsed result is read
 * back from BellSchApplication, and a student-info fetch that runs only for some user types.
 * loginNoNext performs just the login step and can add the same device report that postLogin
 * sends. Every chain is registered with addObservable and does its network work off the main
 * thread. Failures are shown by hiding the loading dialog and toasting a message.
 */
package com.elterel.hy.wsl.txedu.accounts;

import android.os.Build;
import android.util.Log;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.FormatJson;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.ScreenUtil;
import com.elterel.hy.wsl.txedu.utils.Utils;
import com.elterel.hy.wsl.txedu.utils.VersionUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxException;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.socks.library.KLog;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseLoginActivity extends BaseActivity {

    /**
     * Subclasses implement this; both login chains call it on the main thread from _onNext, and
     * the emitted value is not passed on, so a null from the student-parse step still reaches
     * here.
     */
    protected abstract void notifyLoading();

    /**
     * 获取用户的信息以及TOKEN
     *
     * @param phoneNumber 电话号码
     * @param password    密码
     */
    protected void login(final String phoneNumber, final String password) {

        // The body is built from the phone number and password, and subscribeOn(Schedulers.io())
        // keeps the login call and the parsing in the following operators off the main thread.
        addObservable(apiService.requestByName("UserLogin.ashx", RequestBodyUtil.getStringBody(ParameterUtil.getLoginNewStr(phoneNumber, password)))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        // Starts as the generic fetch-failure text, which is kept for a JSON parse
                        // error, an unknown code, or a 200 reply without a user id; for example
                        // code "2" swaps in login_tip_error, which ends as a toast in _onError.
                        String errorString = getString(R.string.get_data_fail);
                        try {
                            JSONObject tempObj = new JSONObject(s);
                            String tempCode = tempObj.getString("code");
                            if (tempCode.equals("1")) {
                                errorString = getString(R.string.login_tip_null);
                            } else if (tempCode.equals("2")) {
                                errorString = getString(R.string.login_tip_error);
                            } else if (tempCode.equals("200")) {
                                String tempUserInfo = tempObj.getString("result");
                                UserInfo userInfo = FormatJson.FormatJsonLogin(tempUserInfo);
                                if (userInfo != null && userInfo.getUserId() != null) {
                                    //将数据同步到会员类中
                                    userInfo.setUname(phoneNumber);
                                    userInfo.setUpassword(password);
                                    userInfo.setUserPhoneNum(phoneNumber);
                                    // The phone number and password are set on the user before
                                    // keepUser saves it, so later steps that read the saved user
                                    // see them.
                                    FormatJson.keepUser(userInfo);
                                    // Connects RongIM with the token from the login result; no
                                    // callback is passed, so the connect outcome is not observed
                                    // here.
                                    RongIM.connect(userInfo.getRcToken(), null);
                                    String userType = userInfo.getUserType();
                                    // A user whose IsTandP is "True" is sent as type "T" in the
                                    // member-task request, whatever type the server returned.
                                    if (userInfo.getIsTandP().equals("True")) {
                                        userType = "T";
                                    }

                                    if (userInfo.getUserId() != null) {
                                        //登录成功
                                        return createWebAppObservable(ParameterUtil.getMemberTaskStr(userInfo.getUserId(), userInfo.getSchserid(), userType));

                                    } else {
                                        postLogin(userInfo);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Every path that did not return the member-task request ends here; the
                        // RxException carries the chosen message on to _onError.
                        return Observable.error(new RxException(errorString));
                    }
                })
                .map(new Func1<String, UserInfo>() {
                    @Override
                    public UserInfo call(String s) {
                        UserInfo userInfo = null;
                        try {
                            // Parses the member-task reply, then takes the user held by
                            // BellSchApplication rather than the one built in the previous step; a
                            // JSONException is swallowed and leaves the result null.
                            FormatJson.FormatJsonMemberThrowException(s, true);
                            userInfo = BellSchApplication.getUserInfo();
                        } catch (JSONException e) {
                        }
                        return userInfo;
                    }
                })
                .flatMap(new Func1<UserInfo, Observable<String>>() {
                    @Override
                    public Observable<String> call(UserInfo userInfo) {
                        // Student info is fetched only when IsTandP is "True" or the type is "P",
                        // the same test BindingActivity.notifyLoading uses; other users skip the
                        // request and emit Constants.DEFAULT.
                        if ("True".equals(userInfo.getIsTandP()) || "P".equals(userInfo.getUserType())) {
                            return createWebAppObservable(ParameterUtil.getStudentInfoStr(userInfo.getUserId(), userInfo.getSchserid()));
                        } else {
                            return Observable.just(Constants.DEFAULT);
                        }
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Only a reply that has a result is parsed into student data; a parse
                        // failure emits null instead of an error, so the chain still completes
                        // normally.
                        if (ResultUtils.getResult(s) != null) {
                            try {
                                FormatJson.FormatJasonStudentThrowException(s);
                            } catch (JSONException e) {
                                return null;
                            }
                        }
                        return Constants.DEFAULT;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    // Errors from any step, including the RxException messages above, end here:
                    // the dialog is hidden and the message is toasted.
                    @Override
                    public void _onError(String msg) {
                        hideLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    public void _onNext(String s) {
                        notifyLoading();
                    }
                }));


    }


    /**
     * 获取用户的信息以及TOKEN
     *
     * @param phoneNumber 电话号码
     * @param password    密码
     */
    protected void loginNoNext(final String phoneNumber, final String password, final boolean isPostLogin) {
        // Uses the same login request and reply handling as login, but the chain stops after this
        // step, so no member-task or student data is fetched.
        addObservable(apiService.requestByName("UserLogin.ashx", RequestBodyUtil.getStringBody(ParameterUtil.getLoginNewStr(phoneNumber, password)))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        String errorString = getString(R.string.get_data_fail);
                        try {
                            JSONObject tempObj = new JSONObject(s);
                            String tempCode = tempObj.getString("code");
                            if (tempCode.equals("1")) {
                                errorString = getString(R.string.login_tip_null);
                            } else if (tempCode.equals("2")) {
                                errorString = getString(R.string.login_tip_error);
                            } else if (tempCode.equals("200")) {
                                String tempUserInfo = tempObj.getString("result");
                                UserInfo userInfo = FormatJson.FormatJsonLogin(tempUserInfo);
                                Log.e("restureppppppppp------", tempCode);
                                if (userInfo != null && userInfo.getUserId() != null) {
                                    //将数据同步到会员类中
                                    userInfo.setUname(phoneNumber);
                                    userInfo.setUpassword(password);
                                    userInfo.setUserPhoneNum(phoneNumber);
                                    FormatJson.keepUser(userInfo);
                                    RongIM.connect(userInfo.getRcToken(), null);

                                    // With isPostLogin the device report (local IP, "Android ,"
                                    // plus the SDK level, screen size and app version) becomes the
                                    // last step; otherwise Constants.DEFAULT is emitted at once,
                                    // so notifyLoading runs straight away.
                                    if (isPostLogin) {
                                        return createWebAppObservable(ParameterUtil.getPostLoginStr(userInfo.getSchserid(), userInfo.getClassId(), userInfo.getUserId(),
                                                Utils.getLocalIpAddress(BaseLoginActivity.this), "Android ," + Build.VERSION.SDK_INT, ScreenUtil.getScreenSize(), VersionUtil.getVersion(BaseLoginActivity.this)));
                                    } else {
                                        return Observable.just(Constants.DEFAULT);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return Observable.error(new RxException(errorString));
                    }
                })
                .compose(RxSchedulersHelper.<String>io_main())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void _onError(String msg) {
                        hideLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    public void _onNext(String s) {
                        notifyLoading();
                    }
                }));


    }


    /**
     * 用户登录之后，通知服务端
     */
    protected void postLogin(UserInfo userInfo) {
        // Sends the same device report as loginNoNext, but as a separate subscription; its reply
        // is unused and a failure is only logged.
        addObservable(createWebAppObservable(ParameterUtil.getPostLoginStr(userInfo.getSchserid(), userInfo.getClassId(), userInfo.getUserId(),
                Utils.getLocalIpAddress(BaseLoginActivity.this), "Android ," + Build.VERSION.SDK_INT, ScreenUtil.getScreenSize(), VersionUtil.getVersion(BaseLoginActivity.this)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(BaseLoginActivity.this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KLog.e("传递登录数据失败");
                    }
                }));
    }

}
