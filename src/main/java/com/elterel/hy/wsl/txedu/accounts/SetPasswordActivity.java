/*
 * Lets the user set a password in one of three modes chosen by the launching intent's flags: 0 for
 * registration, 1 for changing the logged-in user's password and 2 for recovering it by phone
 * number. initView picks the title and reads the phone number for the mode. The click handler
 * checks the length and the confirmation. It then either hands the phone and password to
 * ChooseIdentityActivity or sends a change or recovery request, whose reply
 * passwordResultSubscriber handles.
 */
package com.elterel.hy.wsl.txedu.accounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.StartActivityUtils;

import rx.android.schedulers.AndroidSchedulers;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Taken from getIntent().getFlags(). Any value other than 0, 1 or 2 leaves the title unset and
     * makes a valid submit do nothing.
     */
    private int mode;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private String password;
    private String phoneNumber;
    private TextView nextButton;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {

        passwordEdit = (EditText) findViewById(R.id.passwordET);
        confirmPasswordEdit = (EditText) findViewById(R.id.passwordAgainET);
        nextButton = (TextView) findViewById(R.id.next);
        initBackActivity(toolbar);

        mode = getIntent().getFlags();
        // Mode 0 reads the PHONE extra while mode 2 reads PHONENUM. Mode 1 needs no number because
        // it uses the stored UserInfo.
        switch (mode) {
            case 0:
                tvTitle.setText(getString(R.string.register));
                phoneNumber = getIntent().getStringExtra("PHONE");
                nextButton.setText("下一步");
                break;
            case 1:
                tvTitle.setText("修改密码");
                break;
            case 2:
                tvTitle.setText("找回密码");
                phoneNumber = getIntent().getStringExtra("PHONENUM");
                break;
        }
    }

    @Override
    public void initEvent() {
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == nextButton) {
            password = passwordEdit.getText().toString().trim();
            // Both fields are trimmed, so "  abc123 " counts as 6 characters and passes, while
            // "abc12" shows the too-short toast.
            if (password.length() >= 6) {
                if (password.equals(confirmPasswordEdit.getText().toString().trim())) {
                    switch (mode) {
                        case 0:
                            Intent intent = new Intent(context, ChooseIdentityActivity.class);
                            intent.putExtra("PHONE", phoneNumber);
                            intent.putExtra("PASSWORD", password);
                            startActivity(intent);
                            finish();
                            break;
                        case 1:
                            UserInfo userInfo = BellSchApplication.getUserInfo();
                            // The last argument is "1" when the user has a class circle URL and an
                            // empty string otherwise. The old password comes from UserInfo, not
                            // from a field on this screen.
                            addObservable(createWebAppObservable(
                                    ParameterUtil.getChangePasswordStr(userInfo.getSchserid(), userInfo.getUserId(),
                                            userInfo.getUpassword(), password,
                                            TextUtils.isEmpty(BellSchApplication.getUserInfo().getClasscircleURL())
                                                    ? "" : "1"))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(passwordResultSubscriber()));
                            break;
                        case 2:
                            addObservable(createWebAppObservable(ParameterUtil.getFindPasswordStr(phoneNumber, password))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(passwordResultSubscriber()));
                            break;
                    }
                } else {
                    showToast("两次输入的密码不一致");
                }
            } else {
                showToast("请输入6位以上的密码");
            }
        }
    }

    /**
     * Shared by modes 1 and 2. Only the exact reply True counts as success, which sends the user
     * to LoginActivity to sign in again. Any other text, including lowercase true, shows the
     * failure toast.
     */
    private DefaultSubscriber<String> passwordResultSubscriber() {
        return new DefaultSubscriber<String>(this) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if ("True".equals(s)) {
                    showToast("修改密码成功，请重新登陆");
                    StartActivityUtils.startActivity(SetPasswordActivity.this, LoginActivity.class, true);
                } else {
                    showToast("修改密码失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.exception_network_connection));
            }
        };
    }
}
