/*
 * Lets the user move their account to a new phone number in two steps: request an SMS code for the
 * typed number, then enter that code to submit the change. Pressing the get-code button starts a
 * 90-second MyDcount that disables the button, opens a confirmation dialog and, on confirm, calls
 * getVerifyCode, which stores the server's reply in code. Pressing next compares the typed code
 * with code on the device and only then calls changePhone. The fields isGetYanzhen, code, phoneNum
 * and count are shared by these steps, so a code must be requested before next can succeed. A
 * successful change clears the session and opens the login screen.
 */
package com.elterel.hy.wsl.txedu.accounts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.accounts.login.LoginActivity;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

import io.rong.imkit.RongIM;

/**
 * The activity itself is the click listener for both buttons; onClick tells them apart by view id.
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.next)
    TextView mNext;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.phoneET)
    EditText mPhoneET;
    @BindView(R.id.yanzhenET)
    EditText mYanzhenET;
    @BindView(R.id.getYanzhen)
    TextView mGetYanzhen;
    /**
     * Countdown that keeps the get-code button locked, created once in initView and restarted on
     * each accepted press.
     */
    private MyDcount count;
    /**
     * Holds "True" while the get-code button may be pressed and "False" while the countdown runs;
     * only MyDcount.onFinish sets it back to "True".
     */
    private String isGetYanzhen = "True";
    /**
     * SMS code returned by the server; null until getVerifyCode succeeds, and cleared on every new
     * get-code press.
     */
    private String code;
    /**
     * Number read from the input when the code is requested; the dialog, the verify-code request
     * and changePhone all use this value, not the field's current text.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.update_phone));
        initBackActivity(toolbar);
        // 90000 ms total with a 1000 ms tick, so the label counts down from about "90 s" and
        // onFinish fires after 90 seconds.
        count = new MyDcount(90000, 1000);
        mTvTip.setText("更换手机后,下次登录可使用新手机号登录。\n 当前手机号: \n" + BellSchApplication.getUserInfo().getUserPhoneNum());
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so onTick and onFinish do not touch views after the activity is gone.
        count.cancel();
        super.onDestroy();
    }

    @Override
    public void initEvent() {
        mNext.setOnClickListener(this);
        mGetYanzhen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                String codeNum = mYanzhenET.getText().toString();
                if (TextUtils.isEmpty(codeNum)) {
                    showToast("短信验证码不能为空");
                } else if (codeNum.length() != 6) {
                    showToast("请输入6位的短信验证码");
                } else if (codeNum.equals(code)) {
                    changePhone();

                } else {
                    showToast("您输入的短信验证码有误，请核对");
                }
                break;
            case R.id.getYanzhen:
                // Presses during the countdown are ignored because the flag is "False".
                if (isGetYanzhen.equals("True")) {
                    isGetYanzhen = "False";
                    mGetYanzhen.setTextColor(ContextCompat.getColor(this, R.color.textlight));
                    // The timer starts before the number is checked; each rejection path below
                    // calls cancel and then onFinish to unlock the button straight away.
                    count.start();
                    phoneNum = mPhoneET.getText().toString();
                    // Clearing the old code means a code fetched for an earlier number can't
                    // confirm this one.
                    code = null;
                    // Only the length is checked: exactly 11 characters opens the dialog, anything
                    // else shows an error.
                    if (phoneNum.length() == 11) {
                        BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_double_tv);
                        dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                            @Override
                            public void onSuperInItView(View cusView) {
                                TextView tv = (TextView) cusView.findViewById(R.id.tv);
                                tv.setText("您确定更换手机号为: " + phoneNum + "吗? \n 更换后请用新手机号登录");
                            }
                        });
                        dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                            @Override
                            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                                dialog.dismiss();
                                // The new number is compared with the current one only after the
                                // user confirms; a match sends no request and unlocks the button.
                                if (phoneNum.equals(BellSchApplication.getUserInfo().getUserPhoneNum())) {
                                    showToast("该手机号与当前绑定的手机号相同");
                                    count.cancel();
                                    // cancel does not call onFinish, so it is called by hand to
                                    // reset the flag, label and colour.
                                    count.onFinish();
                                } else {
                                    getVerifyCode();
                                }
                            }

                            @Override
                            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                                dialog.dismiss();
                                count.cancel();
                                count.onFinish();
                            }
                        });
                        dialogFragment.show(getSupportFragmentManager(),"");
                    } else {
                        showToast("请输入正确的手机号码!");
                        count.cancel();
                        count.onFinish();
                    }
                }
                break;
        }
    }

    //更换手机
    private void changePhone() {
        UserInfo user = BellSchApplication.getUserInfo();
        String type = user.getUserType();
        if ("True".equals(user.getIsTandP()))
            type = "T,P";
        addObservable(createWebAppObservable(ParameterUtil.getChangePhoneStr(phoneNum,
                BellSchApplication.getUserInfo().getUserId(), BellSchApplication.getUserInfo().getSchserid(), type))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (s.equals("True")) {
                            showToast("修改成功,请重新登录");
                            BellSchApplication.clearUserInfo();
                            CacheData.clearData();
                            RongIM.getInstance().logout();
                            Intent intent = new Intent(ChangePhoneActivity.this, LoginActivity.class);
                            intent.putExtra("action", "login");
                            startActivity(intent);
                        } else {
                            showToast("修改失败");
                        }
                    }
                })
        );
    }

    //获取短信验证码
    private void getVerifyCode() {
        addObservable(createWebAppObservable(ParameterUtil.getChangePhoneVerifyCodeStr(phoneNum,
                BellSchApplication.getUserInfo().getUserId(), BellSchApplication.getUserInfo().getSchserid()))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("获取短信验证码失败");
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (s.equals("False")) {
                            showToast("获取验证码失败");
                        } else if (s.equals("2")) {
                            showToast("您的手机号码已注册");
                        } else {
                            code = s;
                        }
                    }
                })
        );
    }

    /**
     * Inner (non-static) class so it can change the activity's button and flag directly.
     */
    class MyDcount extends CountDownTimer {

        public MyDcount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            isGetYanzhen = "True";
            mGetYanzhen.setText("获取验证码");
            mGetYanzhen.setTextColor(Color.BLACK);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left, e.g. 45500 ms gives "45 s".
            mGetYanzhen.setText((millisUntilFinished / 1000) + " s");
        }
    }


}
