/*
 * Checks the SMS code step of registration for the view. getVerifyCode asks the server for a code
 * for a phone number and keeps the returned code and number. next then compares what the user
 * typed with that stored code and, on a match, passes the number to the view.
 * checkZheJiangProvince is a separate static check over a JSON lookup result.
 */
package com.elterel.hy.wsl.txedu.accounts.register;

import android.text.TextUtils;

import com.elterel.hy.wsl.txedu.BasePresenter;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手机号码
 */

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    /**
     * Stays empty until a request succeeds, so a typed code cannot match before a code has
     * arrived.
     */
    private String mRealCode = "";
    private String mPhoneNum;

    @Inject
    public RegisterPresenter(@Named("MainApiService") ApiService apiService, RxManage rxManage, Gson gson) {
        super(apiService, rxManage, gson);
    }

    public void getVerifyCode(String phoneNumber) {
        // Reset first so a code from an earlier request no longer matches while this one is
        // pending or after it fails.
        mRealCode = "";
        addObservable(request(ParameterUtil.getRegisterVerifyCodeStr(phoneNumber))
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(
                            code -> {
                                if (code.equals("false")) {
                                    mView.showToast("您的手机号码已注册，请登录!");
                                } else if (code.equals("5")) {
                                    mView.showToast("对不起，您获取验证码次数过多，请明日再来");
                                } else {
                                    mRealCode = code;
                                    mPhoneNum = phoneNumber;
                                }
                            },
                            throwable -> mView.showToast("获取短信验证码失败")
                    ));
    }

    private String getWarringTip(String codeNum) {
        // Checks run in order: empty, length not 6, then equality with mRealCode, and an empty
        // string means valid. For example, "123456" typed before any reply gets the mismatch tip,
        // because mRealCode is still empty.
        return TextUtils.isEmpty(codeNum) ? "短信验证码不能为空" : codeNum.length() != 6 ? "请输入6位的短信验证码" : codeNum.equals(mRealCode) ? "" : "您输入的短信验证码有误";
    }

    public void next(String codeNum) {
        String tip = getWarringTip(codeNum);
        if (TextUtils.isEmpty(tip)) {
            mView.goSetPasswordActivity(mPhoneNum);
        } else {
            mView.showToast(tip);
        }
    }

    /**
     * 号码归属地为浙江且运营商为移动时返回 true
     */
    public static boolean checkZheJiangProvince(String result) {
        boolean flag = false;
        try {
            JSONObject object = new JSONObject(result);
            // A missing key or malformed JSON throws JSONException, which is caught below, so the
            // result stays false.
            if ("success".equals(object.getString("msg"))) {
                JSONObject object1 = object.getJSONObject("result");
                if (object1.getString("province").contains("浙江")) {
                    if (object1.getString("operator").contains("移动")) {
                        flag = true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return flag;
    }



}
