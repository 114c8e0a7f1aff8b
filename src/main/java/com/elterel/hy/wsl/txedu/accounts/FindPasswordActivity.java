/*
 * Password-recovery step that proves the user controls a phone number by SMS code. Tapping the
 * code button checks for 11 characters, clears any earlier code, locks the button behind a
 * 90-second countdown and asks the server for a code, which is stored in verifyCode. Tapping next
 * compares the typed text with verifyCode and, on a match, opens SetPasswordActivity with the
 * number and closes this screen. canGetCode, phoneNum and verifyCode are shared by the click
 * handler, the timer and the reply callbacks.
 */
package com.elterel.hy.wsl.txedu.accounts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;

public class FindPasswordActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    class FindPasswordCountDownTimer extends CountDownTimer {

        public FindPasswordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45600 ms left shows as "45 s".
            getCodeButton.setText((millisUntilFinished / 1000) + " s");
        }

        @Override
        public void onFinish() {
            // This is the only place where the lock reopens after a request.
            canGetCode = "True";
            getCodeButton.setText("验证码");
            //按钮修改成黑色
            getCodeButton.setTextColor(Color.BLACK);
        }
    }

    private TextView nextButton;           // 下一步
    private TextView getCodeButton;        // 获取验证码按钮
    private EditText phoneEditText;        // 手机号输入框
    private EditText codeEditText;         // 验证码输入框

    private String phoneNum;               // 请求短信的手机号
    private String verifyCode;             // 服务器返回的验证码

    private Context context = this;
    /**
     * A string flag holding "True" or "False". Any click on the code button while it is "False" is
     * ignored.
     */
    private String canGetCode = "True";    // 能否获取验证码

    private FindPasswordCountDownTimer countDownTimer;  // 倒计时类

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_findpassword);

        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    // 校验手机号码、获取验证码
    private void requestVerifyCode() {
        // The reply is read as either a status or a code. "False" means the number is not
        // registered, "5" means too many requests, and anything else is stored as the expected
        // code.
        addObservable(createWebAppObservable(ParameterUtil.getFindPasswordVerifyCodeStr(phoneNum))
                .compose(RxSchedulersHelper.<String>io_main())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (s.equals("False")) {
                            showToast("该手机号码尚未注册");
                        } else if (s.equals("5")) {
                            showToast("对不起，您获取验证码次数过多，请明日再来");
                        } else {
                            verifyCode = s;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure, verifyCode stays null from the click that started the
                        // request, so next will report a wrong code.
                        showToast("获取验证码失败");
                    }
                }));
    }

    //  设置标题、工具栏，初始化控件与倒计时
    @Override
    public void initView() {
        tvTitle.setText("找回密码");
        initBackActivity(toolbar);

        nextButton = (TextView) findViewById(R.id.next);
        getCodeButton = (TextView) findViewById(R.id.getCode);
        phoneEditText = (EditText) findViewById(R.id.phoneET);
        codeEditText = (EditText) findViewById(R.id.codeNum);

        countDownTimer = new FindPasswordCountDownTimer(90000, 1000);
    }

    //  初始化点击事件
    @Override
    public void initEvent() {
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // countDownTimer is built in initView during onCreate. Cancelling it stops ticks that
        // would otherwise update views after destruction.
        countDownTimer.cancel();
        super.onDestroy();
    }

    // 下一步、获取验证码
    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            // 点击的是下一步
            if (codeEditText.getText().length() == 0) {
                showToast("您输入验证码");
            } else {
                if (codeEditText.getText().toString().equals(verifyCode)) {
                    Intent intent = new Intent(context, SetPasswordActivity.class);
                    // The number passed on is the one captured when the code was requested, not
                    // the field's current text.
                    intent.putExtra("PHONENUM", phoneNum);
                    intent.setFlags(2);
                    startActivity(intent);
                    finish();
                } else {
                    showToast("您输入的验证码不正确");
                }
            }
        } else if (v == getCodeButton) {
            // 点击的是获取验证码
            if (canGetCode.equals("True")) {
                phoneNum = phoneEditText.getText().toString();
                // Cleared before validation, so even a rejected number invalidates any code from
                // an earlier request.
                verifyCode = null;

                // Only the character count is checked, so any 11 characters pass.
                if (phoneNum.length() != 11) {
                    showToast("请输入正确的手机号码");
                } else {
                    canGetCode = "False";
                    // 将按钮文字颜色修改成浅色
                    getCodeButton.setTextColor(ContextCompat.getColor(FindPasswordActivity.this, R.color.textlight));
                    countDownTimer.start();
                    requestVerifyCode();
                }
            }
        }
    }
}
