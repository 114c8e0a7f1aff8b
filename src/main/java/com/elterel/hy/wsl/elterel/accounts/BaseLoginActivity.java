/*
 * Abstract activity that adds a login flow on top of BaseActivity. performLogin posts the
 * credentials and turns the reply into either an error message or a stored user. On success it
 * connects to RongIM and can also post device details. It then calls the subclass's
 * onLoginSuccess, or hides the loading dialog and shows the message.
 */
package com.elterel.hy.wsl.elterel.accounts;

import android.os.Build;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.data.JsonStore;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.AppInfoProvider;
import com.elterel.hy.wsl.elterel.utils.DeviceIdUtils;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.VersionUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ApiSubscriber;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxException;

import io.rong.imkit.RongIM;

import rx.b.f;
import rx.b_2;

/**
 * 包含登录任务的基础活动, 派生的活动需要实现onLoginSuccess()方法
 */

public abstract class BaseLoginActivity extends BaseActivity {

    /**
     * 连接服务器请求登录信息, 成功后调用onLoginSuccess(), 失败时提示错误信息
     *
     * @param username    用户登录名
     * @param password    登录密码
     * @param requestData 为true时登录后继续提交设备信息
     */
    protected void performLogin(final String username, final String password, final boolean requestData) {
        addSubscription(postSimpleRequest(RequestParams.loginParams(username, password))
                .c(new f<String, b_2<String>>() {

                    @Override
                    public b_2<String> call(String s) {
                        // Default message, used when the reply cannot be parsed or carries no user
                        // id.
                        String message = getString(R.string.get_data_fail);
                        // The server answers "false" for an unknown user name, which becomes the
                        // "user name does not exist" message.
                        if (s.equals("false")) {
                            message = "用户名不存在";
                        } else if (s.equals("密码名用户名不正确")) {
                            message = "用户名密码不正确";
                        } else {
                            UserInfo userInfo = JsonStore.parseUserInfo(s);
                            if (userInfo != null) {
                                if (userInfo.getUserId() == null) {
                                    return b_2.b(new RxException(message));
                                } else {
                                    // The login name is stored both as user name and as phone
                                    // number, together with the password, before saving.
                                    userInfo.setUname(username);
                                    userInfo.setUpassword(password);
                                    userInfo.setUserPhoneNum(username);
                                    JsonStore.saveUserInfo(userInfo);
                                    // Connects to RongIM with the token from the reply and a null
                                    // callback, so the result of the connection is not observed
                                    // here.
                                    RongIM.connect(userInfo.getRcToken(), null);
                                    // With requestData, the reply to the device-info post becomes
                                    // the emitted value; otherwise "default" is emitted. Neither
                                    // value is read, since onSuccess ignores its argument.
                                    if (requestData) {
                                        return postSimpleRequest(RequestParams.deviceParams(userInfo.getSchserid(), userInfo.getClassId(), userInfo.getUserId(),
                                                DeviceIdUtils.getDeviceId(BaseLoginActivity.this), "Android ," + Build.VERSION.SDK_INT, AppInfoProvider.getDeviceInfo(), VersionUtils.getVersionName(BaseLoginActivity.this)));
                                    } else {
                                        return b_2.b("default");
                                    }
                                }
                            }
                        }
                        // Reached for "false", the bad-credential text, or a reply that JsonStore
                        // could not turn into a UserInfo.
                        return b_2.b(new RxException(message));
                    }
                }).a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<String>() {
                    @Override
                    public void onFailure(String e) {
                        // Only the failure path hides the dialog; on success onLoginSuccess must
                        // hide it.
                        dismissLoadingDialog();
                        showToast(e);
                    }

                    @Override
                    public void onSuccess(String result) {
                        onLoginSuccess();
                    }

                }));

    }

    protected abstract void onLoginSuccess();
}
