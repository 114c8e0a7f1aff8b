/*
 * Base activity for MVP screens: it has Gson, the presenter and the main ApiService injected,
 * attaches itself to the presenter, and offers shared helpers for the toolbar, loading dialog,
 * toasts and navigation. In onCreate, setTranslucent creates the tint manager, the subclass's
 * setUpAppComponent must inject this activity, and only then is the presenter attached. On resume
 * it asks the server for the emergency status, at most once per ten seconds per instance, and
 * registers that request with the presenter through addObservable. A status of 1 opens
 * EmergencyActivity, while an unrecognised status or a failed request shows a tip; the presenter
 * is torn down in onDestroy.
 */
package com.elterel.hy.wsl.txedu.mvp;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.elterel.hy.wsl.txedu.BasePresenter;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.dagger.component.ApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule;
import com.elterel.hy.wsl.txedu.main.EmergencyActivity;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.StartActivityUtils;
import com.elterel.hy.wsl.txedu.utils.SystemBarTintManager;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.DialogView;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * Base MVP activity: translucent status bar, dependency injection setup
 * and a periodic check of the emergency status on resume.
 */

public abstract class BaseMVPActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {
    private SystemBarTintManager mTintManager;
    /**
     * Holds only the most recently shown loading dialog; hideLoadingDialog dismisses that one and
     * does nothing if none was ever shown.
     */
    private Dialog mLoadingDialog;

    @Inject
    public Gson mGson;

    @Inject
    protected P mPresenter;

    @Inject
    @Named("MainApiService")
    public ApiService mApiService;

    /**
     * Minimum gap between emergency checks, in milliseconds: 10 * 1000 = 10000.
     */
    private long WAIT_TIME = 10 * 1000;
    private long mLastCheckTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTranslucent();

        setUpAppComponent(BellSchApplication.getInstance().getApiComponent(), new ActivityModule(this));

        // Relies on setUpAppComponent having set mPresenter; otherwise this dereferences null.
        mPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mLastCheckTime starts at 0, so the first resume always checks. Later resumes within 10 s of
        // the last check skip it. The timer is per activity instance.
        if (System.currentTimeMillis() - mLastCheckTime > WAIT_TIME) {
            mLastCheckTime = System.currentTimeMillis();
            addCheckServiceObservable();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter teardown runs after the framework's own onDestroy.
        mPresenter.onDestroy();
    }

    private void addCheckServiceObservable() {
        mPresenter.addObservable(
                mApiService
                        .request(RequestBodyUtil.getStringBody(ParameterUtil.getQueryEmergencyStr()))
                        .subscribeOn(Schedulers.io())
                        .map(s -> ResultUtils.getResult(s))
                        .flatMap(s -> {
                            try {
                                // The mapped response string is parsed as a JSON array, and only
                                // the first element's status is read.
                                JSONArray array = new JSONArray(s);
                                String status = array.getJSONObject(0).getString("status");
                                // Mapping: "0" or empty gives 0, which does nothing; "1" gives 1;
                                // any other value, such as "2", falls through to -1. An empty
                                // array or a missing status key throws JSONException, which
                                // becomes onError.
                                if ("0".equals(status) || TextUtils.isEmpty(status)) {
                                    return Observable.just(0);
                                } else if ("1".equals(status)) {
                                    return Observable.just(1);
                                }
                            } catch (JSONException e) {
                                return Observable.error(e);
                            }

                            return Observable.just(-1);
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<Integer>(this) {
                            @Override
                            public void onNext(Integer isEmergency) {
                                super.onNext(isEmergency);
                                if (1 == isEmergency) {
                                    goEmergencyActivity();
                                }else if(-1 == isEmergency){
                                    // This is the same text as in onError, so an unrecognised
                                    // status and a failed request look identical to the user.
                                    showTip("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25,\u5efa\u8bae\u60a8\u5207\u6362\u7f51\u7edc");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showTip("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25,\u5efa\u8bae\u60a8\u5207\u6362\u7f51\u7edc");
                            }
                        }));

    }

    private void goEmergencyActivity() {
        startActivity(new Intent(this, EmergencyActivity.class));
    }

    /**
     * Hides the title and replaces the up arrow with the back icon; tapping it arrives in
     * onOptionsItemSelected as android.R.id.home, which finishes the activity.
     */
    public void initBackActivity(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.mipmap.back));
    }

    public abstract void initEvent();

    public abstract void initView();

    public abstract void setUpAppComponent(ApiComponent apiComponent, ActivityModule activityModule);


    private void setTranslucent() {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices get just the tint
        // manager setup.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.navigationBar);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // on sets the bit with OR, and off clears it with AND NOT, so other window flags are kept.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After finishing, the item is still passed to the superclass, and its result is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finishThis() {
        finish();
    }


    /**
     * Each call creates a new dialog that cannot be dismissed by touching outside it.
     */
    public void showLoadingDialog(String title) {
        mLoadingDialog = DialogView.createLoadingDialog(this, title, R.style.exitdialog);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void showToast(String msg) {
        showTip(msg);
    }

    protected void showTip(String content) {
        ToastUtil.showShort(getApplicationContext(), content);
    }

    protected void setTransparent() {
        // Needs setTranslucent to have run in onCreate, since mTintManager is created there.
        mTintManager.setStatusBarTintResource(android.R.color.transparent);
    }

    /**
     * These overloads take a class rather than an Intent; the one-argument form passes finish =
     * true to StartActivityUtils.
     */
    public void startActivity(Class clss) {
        StartActivityUtils.startActivity(this, clss, true);
    }

    public void startActivity(Class clss, boolean finish) {
        StartActivityUtils.startActivity(this, clss, finish);
    }
}
