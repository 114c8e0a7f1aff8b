/*
 * Base activity for screens paired with a presenter. onCreate tints the system bars, has the
 * subclass inject its dependencies and attaches itself to the presenter. It then sends a status
 * request whose answer may open EmergencyActivity or show a toast. A single loadingDialog field is
 * shared by showLoadingDialog, hideLoading and onDestroy, so only the latest dialog is kept.
 * onDestroy dismisses that dialog and then detaches from the presenter.
 */
package com.elterel.hy.wsl.elterel.mvp;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.elterel.hy.wsl.elterel.BasePresenter;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.ApiService;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.application.injection.component.ActivityModule;
import com.elterel.hy.wsl.elterel.application.injection.module.ViewModule;
import com.elterel.hy.wsl.elterel.main.EmergencyActivity;
import com.elterel.hy.wsl.elterel.utils.ActivityNavigator;
import com.elterel.hy.wsl.elterel.utils.DeviceIdUtils;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.StatusBarHelper;
import com.elterel.hy.wsl.elterel.utils.ToastUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.view.DialogView;
import com.google.gson.Gson;

import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.b_2;
import rx.schedulers.Schedulers;

/**
 * Activity 基类
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends AppCompatActivity implements MvpView {

    /**
     * Must be assigned by the subclass in inject, since onCreate dereferences it right after.
     */
    protected P presenter;

    /**
     * Used by checkNetwork during onCreate, so inject must set it too.
     */
    public ApiService apiComponent;
    public Gson gson;

    private Dialog loadingDialog;

    private StatusBarHelper tintManager;

    public abstract void inject(ActivityModule activityModule,ViewModule viewModule);

    public void openActivity(Class pClass){
        ActivityNavigator.open(this,pClass,true);
    }
    public void openActivity(Class pClass,boolean isFinish){
        ActivityNavigator.open(this,pClass,isFinish);
    }

    /**
     * The action bar shows no title and uses the back icon for home, which onOptionsItemSelected
     * turns into finish.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this,R.mipmap.back));
    }

    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS with a bit mask and leaves the window's other
     * flags as they were.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Each call dismisses any earlier dialog, then creates a new one and replaces the field.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = DialogView.createLoadingDialog(this, msg, R.style.exitdialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void close() {
        this.finish();
    }

    protected void showToast(String msg) {
        ToastUtils.show(getApplicationContext(), msg);
    }

    /**
     * Keeps the reference, so a later showLoadingDialog dismisses it again before replacing it.
     */
    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }
    /**
     * tintManager is only created in onCreate, so calling this earlier fails.
     */
    protected void setStatusBarTransparent(){
        tintManager.setStatusBarTintResource(android.R.color.transparent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBar();
        // Runs after initSystemBar and before presenter is used; an implementation that leaves
        // presenter null fails on the next line.
        inject(BellSchApplicationLike.getInstance().getApiComponent(),new ViewModule(this));
        presenter.attachView(this);
        checkNetwork();
    }

    /**
     * Translucent status is requested only on KitKat or later, but the tint helper is created on
     * every version.
     */
    private void initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager = new StatusBarHelper(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.navigationBar);
    }

    private static String convertString(String resp) {
        return ResponseDecoder.decode(resp);
    }

    /**
     * Reads the status field of the first object in a JSON array: "0" or an empty value gives 0,
     * and "1" gives 1. For example, [{"status":"1"}] gives 1. Malformed JSON, an empty array or a
     * missing status key throws JSONException, which also gives 1.
     */
    private static b_2 parseStatus(String status) {
        b_2 req = null;
        try {
            JSONArray jsonArray = new JSONArray(status);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String code=jsonObject.getString("status");
            if("0".equals(code)||TextUtils.isEmpty(code))
                req=b_2.b(0);
            else if("1".equals(code))
                req=b_2.b(1);
        } catch (JSONException e) {
            req = b_2.b(1);
        }
        return req;
    }

    /**
     * An UnknownHostException gives 1 while DeviceIdUtils reports the network as available, and -1
     * when it does not. Any other error gives 1.
     */
    private static b_2 mapErrorToStatus(Throwable throwable) {
        b_2 status = null;
        if (throwable instanceof UnknownHostException)
            status = b_2.b(DeviceIdUtils.isNetworkAvailable() ? 1 : -1);
        else
            status = b_2.b(1);
        return status;
    }

    private long timeoutMillis=10*1000L;
    private long lastRequestTime=0;
    // 查询状态，为 1 时打开 EmergencyActivity，为 -1 时提示切换网络
    private void checkNetwork() {
        // The body is RequestParams.build() encoded by RequestEncoder. The chain is given
        // convertString, parseStatus and mapErrorToStatus in that order, and the subscription is
        // handed to the presenter.
        presenter.addSubscription(apiComponent.getEmergencyStatus(RequestEncoder.encode(RequestParams.build()))
                .b(Schedulers.io())
                .d(BaseMVPActivity::convertString)
                .c(BaseMVPActivity::parseStatus)
                .e(BaseMVPActivity::mapErrorToStatus)
                .a(rx.a.b.a_2.a())
                .b(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(Integer code) {
                        super.onNext(code);
                        if (1 == code) {
                            openEmergency();
                        }else if(-1==code){
                            // Same toast text as in onError below.
                            showToast("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25,\u5efa\u8bae\u60a8\u5207\u6362\u7f51\u7edc");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25,\u5efa\u8bae\u60a8\u5207\u6362\u7f51\u7edc");
                    }
                }));
    }

    private void openEmergency() {
        startActivity(new Intent(this, EmergencyActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left on a finishing activity; the
        // presenter is detached last.
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but the item is still passed on, and the superclass's result
        // is returned.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

}
