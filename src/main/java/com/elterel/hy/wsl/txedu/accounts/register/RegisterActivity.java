/*
 * Registration screen where the user enters an 11-character phone number and requests a
 * verification code. With the protocol box ticked, the user then submits the code to the
 * presenter, which moves on through goSetPasswordActivity. All clicks go through the single
 * onClick, which tells the views apart by identity. The string flag validateCodeEnabled and the
 * inner countdown timer are shared state. A code request sets the flag to False and starts a
 * 90-second countdown, and the countdown's finish sets the flag back and restores the button.
 */
package com.elterel.hy.wsl.txedu.accounts.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.accounts.SetPasswordActivity;
import com.elterel.hy.wsl.txedu.accounts.login.LoginActivity;
import com.elterel.hy.wsl.txedu.application.dagger.component.ApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.component.DaggerActivityComponent;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule;
import com.elterel.hy.wsl.txedu.mvp.BaseMVPActivity;

/**
 * 注册 获取验证码
 */
public class RegisterActivity extends BaseMVPActivity<RegisterPresenter> implements IRegisterView, View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.login)
    TextView mLogin;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.validate_code)
    EditText mValidateCode;
    @BindView(R.id.get_validate_code)
    TextView mGetValidateCode;
    @BindView(R.id.next)
    TextView mNext;
    @BindView(R.id.check)
    ImageView mCheck;
    @BindView(R.id.txt_protocol)
    TextView mTxtProtocol;
    @BindView(R.id.txt_tip)
    TextView mTxtTip;

    /**
     * Compared by string equality: only the exact value True lets a code request through, and the
     * timer's onFinish is what restores it.
     */
    private String validateCodeEnabled = "True"; //是否可以获取验证码
    private ValidateCodeTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonenum);
        ButterKnife.bind(this);
        // initView sets the title and creates the timer; it runs after bind because it touches
        // bound views, and before any click can start the timer.
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Cancelling stops pending ticks and onFinish from writing to the views of a destroyed
            // activity.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void setUpAppComponent(ApiComponent apiComponent, ActivityModule activityModule) {
        DaggerActivityComponent.builder().activityModule(activityModule).apiComponent(apiComponent).build().inject(this);
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.register));
        initBackActivity(toolbar);
        // The protocol starts agreed; tapping the box or the protocol text toggles it.
        mCheck.setSelected(true);
        // 90000 ms in total with 1000 ms ticks, so the button counts down from about 90 s to 1 s
        // before onFinish re-enables it.
        countDownTimer = new ValidateCodeTimer(90000, 1000);
    }

    @Override
    public void goSetPasswordActivity(String phoneNumber) {
        // The phone number is passed to SetPasswordActivity as the PHONE extra, and this screen finishes
        // so back does not return to it.
        Intent intent = new Intent(RegisterActivity.this, SetPasswordActivity.class);
        intent.putExtra("PHONE", phoneNumber);
        // A flags value of 0 leaves the intent with no launch flags set.
        intent.setFlags(0);
        startActivity(intent);
        finish();
    }

    @Override
    public void initEvent() {
        mLogin.setOnClickListener(this);
        mGetValidateCode.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mCheck.setOnClickListener(this);
        mTxtProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mGetValidateCode) {
            // While a countdown runs the flag is False, so further taps are ignored without any
            // message.
            if (validateCodeEnabled.equals("True")) {
                String phoneNumber = mPhone.getText().toString();
                // Only the length is checked: any 11 characters pass, digits or not, while 10 or
                // 12 characters get the error toast.
                if (phoneNumber.length() == 11) { //验证手机号码
                    validateCodeEnabled = "False";
                    mGetValidateCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.textlight));
                    // The countdown starts only for an accepted number, so a rejected one can be
                    // corrected and sent again at once.
                    countDownTimer.start(); //开始倒计时
                    mPresenter.getVerifyCode(phoneNumber); //提交手机号获取验证码
                    mTxtTip.setText("验证码已发送至 " + phoneNumber);
                } else {
                    showToast("请输入正确的手机号码!");
                }
            }
        } else if (v == mNext) {
            // Submission is blocked unless the protocol box is ticked; the code is sent untrimmed,
            // and this method does not check that a code was requested.
            if (mCheck.isSelected()) {
                mPresenter.next(mValidateCode.getText().toString()); //提交注册信息
            } else {
                showToast("请先阅读并同意用户协议");
            }
        } else if (v == mLogin) {
            startActivity(LoginActivity.class, true);
        } else if (v == mCheck || v == mTxtProtocol) {
            // The box and the protocol text share one toggle, so tapping either flips the selected
            // state each time.
            mCheck.setSelected(!mCheck.isSelected());
        }
    }


    class ValidateCodeTimer extends CountDownTimer {
        public ValidateCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            validateCodeEnabled = "True";
            mGetValidateCode.setText("获取验证码");
            // The colour is reset to plain black rather than to a resource colour, undoing the
            // textlight colour set when the request was made.
            mGetValidateCode.setTextColor(Color.BLACK);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45500 ms left shows as 45 s.
            mGetValidateCode.setText(millisUntilFinished / 1000 + " s");
        }
    }
}
