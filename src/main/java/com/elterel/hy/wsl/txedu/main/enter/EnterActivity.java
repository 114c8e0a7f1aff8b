/*
 * A full-screen splash screen that hands the start-up decision to EnterPresenter and carries out
 * whichever outcome it reports back. onCreate binds the views, and initView then calls
 * checkNetAndStart. The presenter answers with one of three paths: goLogin when no user is stored,
 * showSetNetDialog when the network is down, or startLoading followed by showIv. When the
 * countdown animation ends, its listener calls setAnimEnd. That call comes back as loginSuccess,
 * which opens ChooseChildActivity.
 */
package com.elterel.hy.wsl.txedu.main.enter;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.accounts.login.LoginActivity;
import com.elterel.hy.wsl.txedu.application.dagger.component.ApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.component.DaggerActivityComponent;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.mvp.BaseMVPActivity;
import com.elterel.hy.wsl.txedu.utils.StartActivityUtils;
import com.elterel.hy.wsl.txedu.view.CountdownView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 进入loading
 */
public class EnterActivity extends BaseMVPActivity<EnterPresenter> implements IEnterView {

    @BindView(R.id.iv_content)
    ImageView mIvContent;
    @BindView(R.id.iv_bottom)
    ImageView mIvBottom;
    CountdownView mCountDownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, otherwise Android throws
        // when the content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_enter);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        setTransparent();

        // The countdown view has no @BindView, so it is looked up here. It must be assigned before
        // checkNetAndStart, because the presenter may call startLoading, which uses it, during
        // that same call.
        mCountDownView = (CountdownView) findViewById(R.id.count_down_view);
        mPresenter.checkNetAndStart();
    }

    @Override
    public void showIv(String url) {
        // The presenter passes an empty string when the image request or its parsing fails. In
        // that case the image view is left as the layout defines it.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url.replace("../", "view/")).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvContent);
        }
    }

    @Override
    public void showSetNetDialog() {
        BaseConfirmCancelDialogFragment netDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        // Fills the dialog's custom layout with the prompt to set up the network.
        netDialog.setViewListener(cusView -> {
            TextView tv = (TextView) cusView.findViewById(R.id.tv);
            tv.setText(getString(R.string.set_net));

        });
        netDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();

                Intent intent;
                // API levels above 10 open the wireless settings through the standard action.
                // Older devices target the settings component directly.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(
                            android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName comp = new ComponentName(
                            "com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(comp);
                    intent.setAction(Intent.ACTION_VIEW);
                }
                startActivity(intent);
                // The splash closes whether the user confirms or cancels, since it cannot proceed
                // without a network.
                finish();
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                finish();

            }
        });

        netDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void loginSuccess() {
        notifyLoading();
    }

    @Override
    public void goLogin() {
        startActivity(LoginActivity.class);
    }

    @Override
    public void startLoading() {
        mCountDownView.start();
    }

    @Override
    public void initEvent() {
        // Animation end is the only trigger that moves the splash on to the next screen.
        mCountDownView.setOnAnimEndListener(() -> {
            mPresenter.setAnimEnd(true);
        });
    }

    @Override
    public void setUpAppComponent(ApiComponent apiComponent, ActivityModule activityModule) {
        // Builds the activity-level Dagger component from the app's API component and this
        // activity's module, then injects this activity's @Inject members.
        DaggerActivityComponent.builder().activityModule(activityModule).apiComponent(apiComponent).build().inject(this);
    }

    protected void notifyLoading() {
        StartActivityUtils.startActivity(this, ChooseChildActivity.class, true);
    }

}
