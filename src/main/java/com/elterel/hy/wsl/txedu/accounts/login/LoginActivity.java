/*
 * Login screen that hands the phone number and password, trimmed, to the presenter, which reports
 * back through loginSuccess, loginError and the loading callbacks. onCreate binds the views before
 * initView and initEvent use them. It also registers the activity on the event bus so a
 * ChangeRoleBean event closes it, and onDestroy unregisters. Login fires from the button or from
 * the keyboard's Go action, while the other two texts open registration and password recovery.
 * Back sends the user to the home screen instead of closing this screen.
 */
package com.elterel.hy.wsl.txedu.accounts.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.accounts.FindPasswordActivity;
import com.elterel.hy.wsl.txedu.accounts.register.RegisterActivity;
import com.elterel.hy.wsl.txedu.application.dagger.component.ApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.component.DaggerActivityComponent;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule;
import com.elterel.hy.wsl.txedu.bean.ChangeRoleBean;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.mvp.BaseMVPActivity;

import io.rong.eventbus.EventBus;

/**
 * Login screen: loginSuccess opens ChooseChildActivity, and loginError shows the given text as a
 * message.
 */
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements ILoginView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.phoneET)
    EditText mPhoneET;
    @BindView(R.id.passwordET)
    EditText mPasswordET;
    @BindView(R.id.loginBT)
    Button mLoginBT;
    @BindView(R.id.signIn)
    TextView mSignIn;
    @BindView(R.id.findPSW)
    TextView mFindPSW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding comes first because initView and initEvent dereference tvTitle, toolbar and
        // mPasswordET, which stay null until bound.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the default bus from holding on to, and delivering events to, a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUpAppComponent(ApiComponent apiComponent, ActivityModule activityModule) {
        // Builds the activity component from the given module and API component, then injects into
        // this activity, which fills its injected members.
        DaggerActivityComponent.builder().activityModule(activityModule).apiComponent(apiComponent).build().inject(this);
    }

    @Override
    public void loginSuccess() {
        startActivity(ChooseChildActivity.class);
    }

    @Override
    public void loginError(String msg) {
        showToast(msg);
    }


    /**
     * 工具栏Toolbar
     */
    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.login));
        initBackActivity(toolbar);
    }

    @Override
    public void initEvent() {
        mPasswordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login(); //处理事件
                }
                // Returning true for every action consumes it, so keyboard actions other than Go
                // are swallowed without any effect.
                return true;
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @OnClick(R.id.loginBT)
    public void login() {
        // No local check runs: empty fields reach the presenter as empty strings, and leading and
        // trailing spaces are cut from the password too.
        String phone = mPhoneET.getText().toString().trim();
        String password = mPasswordET.getText().toString().trim();
        mPresenter.login(phone, password);

    }

    @SuppressWarnings("unused")
    public void onEvent(ChangeRoleBean eventType) {
        // Posting a ChangeRoleBean on the default bus closes this screen; the bus finds this
        // method by its onEvent name and parameter type.
        finish();
    }

    @OnClick(R.id.signIn)
    public void signIn() {
        startActivity(RegisterActivity.class, false);
    }

    @OnClick(R.id.findPSW)
    public void findPwd() {
        startActivity(FindPasswordActivity.class, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Instead of finishing, back launches the home screen in a new task and leaves this
            // activity in its task; returning true stops the default back handling.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
