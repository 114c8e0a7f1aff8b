/*
 * Lets a signed-in user move the account to a new phone number through two server requests.
 * Tapping the code button checks for 11 characters, locks the button behind a 90-second countdown
 * and asks for confirmation. Confirming a number other than the stored one requests a code, which
 * is kept in verifyCode. Tapping next compares the typed 6-character code with verifyCode and, on
 * a match, submits the change, then clears the stored session and opens ChooseChildActivity.
 * canGetCode, newPhoneNum and verifyCode are shared by the click handler, the timer, the dialog
 * callbacks and the reply handlers.
 */
package com.elterel.hy.wsl.elterel.accounts;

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

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.main.ChooseChildActivity;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;

import io.rong.imkit.RongIM;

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
     * The lock is kept as the string "True" or "False". Only "True" lets a code click through, and
     * only the timer's onFinish sets it back.
     */
    private String canGetCode = "True";
    private ChangePhoneCountDownTimer countDownTimer;  // 倒计时类
    private String newPhoneNum;                        // 请求短信的手机号
    private String verifyCode;                         // 服务器返回的验证码

    class ChangePhoneCountDownTimer extends CountDownTimer {
        public ChangePhoneCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45600 ms left shows as "45 s".
            mGetYanzhen.setText((millisUntilFinished / 1000) + " s");
        }

        @Override
        public void onFinish() {
            canGetCode = "True";
            mGetYanzhen.setText("获取验证码");
            //按钮修改成黑色
            mGetYanzhen.setTextColor(Color.BLACK);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        // Binding must come first, because the two setup calls below read tvTitle, toolbar,
        // mTvTip, mNext and mGetYanzhen.
        ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }

    @Override
    protected void onDestroy() {
        // countDownTimer is created during onCreate by checkNetworkAccess. Cancelling it stops
        // further ticks from updating this screen's views.
        countDownTimer.cancel();
        super.onDestroy();
    }

    // 获取短信验证码
    private void requestVerifyCode() {
        // Sends newPhoneNum with the stored user id and getSchserid value. a(String) treats
        // "False" as failure, "2" as a number already registered, and any other reply as the code
        // itself.
        addSubscription(postSimpleRequest(RequestParams.changePhoneCode(
                newPhoneNum, BellSchApplicationLike.getUserInfo().getUserId(), BellSchApplicationLike
                        .getUserInfo().getSchserid()))
                .a(RxSchedulers.applySchedulers())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        if (s.equals("False")) {
                            showToast("获取验证码失败");
                        } else if (s.equals("2")) {
                            showToast("您的手机号码已注册");
                        } else {
                            verifyCode = s;
                        }

                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        // verifyCode is left as it was and the countdown keeps running, so another
                        // request has to wait for onFinish.
                        showToast("获取短信验证码失败");
                    }
                }));
    }

    //  设置标题、工具栏、倒计时与提示
    public void checkNetworkAccess() {
        // Runs once from onCreate. It sets the title, wires the toolbar, builds the 90 s lockout
        // with one label update per second, and shows the stored current number.
        tvTitle.setText(getString(R.string.update_phone));
        initToolbar(toolbar);

        countDownTimer = new ChangePhoneCountDownTimer(90000, 1000);
        mTvTip.setText("更换手机后,下次登录可使用新手机号登录。\n 当前手机号: \n" + BellSchApplicationLike.getUserInfo().getUserPhoneNum());

    }

    //  初始化点击事件
    public void initStatusBar() {
        mNext.setOnClickListener(this);
        mGetYanzhen.setOnClickListener(this);
    }

    // 下一步、获取验证码
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // Checks run in order: empty, then a length other than 6 (so "12345" stops here),
                // then a match with verifyCode. If no code has been received yet, verifyCode is
                // null, equals returns false and the mismatch toast shows.
                String inputCode = mYanzhenET.getText().toString();
                if (TextUtils.isEmpty(inputCode)) {
                    showToast("短信验证码不能为空");
                } else if (inputCode.length() != 6) {
                    showToast("请输入6位的短信验证码");
                } else if (inputCode.equals(verifyCode)) {
                    startEmergencyActivity();
                } else {
                    showToast("您输入的短信验证码有误，请核对");
                }
                break;

            case R.id.getYanzhen:
                // While the lock is "False", the click falls through to break and does nothing.
                if (canGetCode.equals("True")) {
                    newPhoneNum = mPhoneET.getText().toString();

                    // Only the character count is checked, so any 11 characters pass.
                    if (newPhoneNum.length() != 11) {
                        showToast("请输入正确的手机号码!");
                        return;
                    }

                    // The lock and countdown start before the dialog appears. Cancelling the
                    // dialog, or confirming the current number, still leaves the button locked
                    // until onFinish.
                    canGetCode = "False";
                    // 将按钮文字颜色修改成浅色
                    mGetYanzhen.setTextColor(ContextCompat.getColor(ChangePhoneActivity.this, R.color.textlight));
                    countDownTimer.start();

                    final BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_double_tv);
                    dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                        @Override
                        public void onSuperInItView(View view) {
                            TextView tvContent = (TextView) view.findViewById(R.id.tv);
                            tvContent.setText("您确定更换手机号为: " + newPhoneNum + "吗? \n 更换后请用新手机号登录");
                        }
                    });
                    dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                        @Override
                        public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment dialog) {
                            dialog.dismiss();

                            if (newPhoneNum.equals(BellSchApplicationLike.getUserInfo().getUserPhoneNum())) {
                                showToast("该手机号与当前绑定的手机号相同");
                                return;
                            }
                            requestVerifyCode();
                        }
                    });
                    dialogFragment.show(getSupportFragmentManager(), "");

                    return;
                }


                break;
        }
    }


    private void startEmergencyActivity() {

        UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        String userType = userInfo.getUserType();
        // "True".equals sends a null flag to the else branch. A flagged user sends "T,P", and
        // anyone else sends their own getUserType value.
        String identity = "True".equals(userInfo.getIsTandP()) ? "T,P" : userType;

        // newPhoneNum is the number captured at the last code click, not whatever the field shows
        // now.
        addSubscription(postSimpleRequest(RequestParams
                .changePhone(newPhoneNum, BellSchApplicationLike.getUserInfo().getUserId(), BellSchApplicationLike
                        .getUserInfo().getSchserid(), identity))
                .a(RxSchedulers.applySchedulers())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        // Only the exact reply "True" counts as success. Stored user info, AppData
                        // and the RongIM session are then cleared before the next screen opens
                        // with action "login".
                        if (s.equals("True")) {
                            showToast("修改成功,请重新登录");
                            BellSchApplicationLike.clearUserInfo();
                            AppData.clear();
                            RongIM.getInstance().logout();

                            Intent intent = new Intent(ChangePhoneActivity.this, ChooseChildActivity.class);
                            intent.putExtra("action", "login");
                            startActivity(intent);
                        } else {
                            showToast("修改失败");
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        // The stored session is left intact when the request fails.
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

}
