/*
 * Decides how the splash proceeds. A missing user id sends the user to login, and no network shows
 * the settings dialog. Otherwise it saves a fallback school server id if needed, starts the
 * countdown, sends a login report and fetches the splash image. Requests are registered through
 * addObservable and delivered on the main thread via io_main. The report's callbacks are empty, so
 * only the image request and the countdown affect the screen. Navigation onward waits for
 * setAnimEnd.
 */
package com.elterel.hy.wsl.txedu.main.enter;

import android.text.TextUtils;

import com.elterel.hy.wsl.txedu.BasePresenter;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.ScreenUtil;
import com.elterel.hy.wsl.txedu.utils.Utils;
import com.elterel.hy.wsl.txedu.utils.VersionUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.google.gson.Gson;
import com.socks.library.KLog;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public class EnterPresenter extends BasePresenter<IEnterView> {
    @Inject
    public EnterPresenter(@Named("MainApiService") ApiService apiService, RxManage rxManage, Gson gson) {
        super(apiService, rxManage, gson);
    }

    public void checkNetAndStart() {
        UserInfo user = BellSchApplication.getUserInfo();
        if (user.getUserId() != null) {
            if (!Utils.netWorkIsAvalible(BellSchApplication.getInstance())) {
                mView.showSetNetDialog();
            } else {
                // When no real school server id is set, the plain schserid is stored under
                // "realschserid" in the shared user preferences.
                if (TextUtils.isEmpty(user.getRealSchserid())) {
                    BellSchApplication.getShareUsersp().edit().putString("realschserid", user.getSchserid()).
                            apply();
                }
                // The countdown starts before either request, so its duration does not depend on
                // the network replies.
                mView.startLoading();
                postLogin(user);
                getFirstImg();
            }
        } else {
            mView.goLogin();

        }
    }

    /**
     * The flag is ignored, and any call proceeds to loginSuccess.
     */
    public void setAnimEnd(boolean animEnd) {
        mView.loginSuccess();
    }


    private void postLogin(UserInfo user) {
        // Reports school, class and user ids, local IP, "Android ," plus the SDK level, screen
        // size and app version. Success and failure are both ignored.
        addObservable(request(ParameterUtil.getPostLoginStr(user.getSchserid(), user.getClassId(), user.getUserId(), Utils.getLocalIpAddress(BellSchApplication.getInstance()), "Android ," + android.os.Build.VERSION.SDK_INT, ScreenUtil.getScreenSize(), VersionUtil.getVersion(BellSchApplication.getInstance())))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                    }
                }));
    }

    private void getFirstImg() {
        addObservable(mApiService.getFirstImg("38", BellSchApplication.getUserInfo().getRealSchserid())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(s -> {
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        // Only the first array element's ImgUrl is used. An empty array or a
                        // missing key throws JSONException and falls back to an empty url. For
                        // example, "../img/a.jpg" becomes BaseURL + "view/img/a.jpg".
                        String url = jsonArray.getJSONObject(0).getString("ImgUrl");
                        mView.showIv(Constants_api.BaseURL + url.replace("../", "view/"));
                    } catch (JSONException e) {
                        mView.showIv("");
                    }
                }, throwable -> {
                    // A request failure is logged and handled like a parse failure, so the splash
                    // keeps its default image.
                    KLog.e(throwable.toString());
                    mView.showIv("");
                }));
    }


}
