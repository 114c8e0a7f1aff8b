/*
 * Supplies a common base for the app's screens: onCreate tints the status bar and pulls the shared
 * API service, Gson and OkHttp client from the application object, so subclasses must call
 * super.onCreate before using them. On each resume, at most once per ten seconds, it asks the
 * server for an emergency status and then opens EmergencyActivity, closes it, or shows a network
 * toast. Subscriptions added through addObservable live in one CompositeSubscription. onDestroy
 * clears it together with the RxManage, the ButterKnife unbinder and the loading dialog.
 * Subclasses supply initView and initEvent and may use the toolbar, dialog, toast, throttled-click
 * and request-observable helpers.
 */
package com.elterel.hy.wsl.txedu;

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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Unbinder;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.main.EmergencyActivity;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.SystemBarTintManager;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.elterel.hy.wsl.txedu.view.DialogView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {
    public BellSchApplication application;
    public ApiService apiService;
    public OkHttpClient okHttpClient;
    public Gson gson;
    /**
     * A second holder of subscriptions next to compositeSubscriptions; onDestroy clears both.
     */
    public RxManage mRxManage = new RxManage();
    public CompositeSubscription compositeSubscriptions = new CompositeSubscription();
    /**
     * 用于保存当前的Unbinder实例
     */
    public Unbinder mUnbinder;
    /**
     * Holds only the most recent loading dialog; showDialog replaces it, and hideLoadingDialog
     * dismisses it but leaves the reference set.
     */
    protected Dialog dialog_load;
    /**
     * Created in setTranslucent during onCreate; setTranslucentColor and setTransparent depend on
     * it being non-null.
     */
    private SystemBarTintManager mTintManager;
    /**
     * 10*1000 = 10,000 ms between emergency checks. mLastCheckTime starts at 0, so the first onResume
     * always runs a check.
     */
    private long WAIT_TIME = 10*1000;
    private long mLastCheckTime = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucent();

        // Subclasses that override onCreate can read apiService, gson and okHttpClient only after
        // this super call has filled them.
        application = BellSchApplication.getInstance();
        apiService = application.getApiService();
        gson = application.getGson();
        okHttpClient = application.getOkHttpClient();
    }



    /**
     * Builds the emergency-status request, runs it on the IO scheduler, reduces the reply to 1, 0
     * or -1, and handles that code on the main thread. The subscription goes through
     * addObservable, so onDestroy cancels it if the screen goes away first.
     */
    private void addCheckServiceObservable(){
        addObservable(apiService.request(RequestBodyUtil.getStringBody(ParameterUtil.getQueryEmergencyStr()))
                .subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .flatMap(s -> {
                    String status;
                    try {
                        // Reads status from the first object of the JSON array; an empty array or
                        // non-array text throws JSONException and falls through to -1.
                        status = new JSONArray(s).getJSONObject(0).getString("status");

                        // An empty status counts the same as "0": [{"status":""}] gives 0, while
                        // [{"status":"2"}] gives -1.
                        if ("0".equals(status) || TextUtils.isEmpty(status)) {
                            return Observable.just(0);
                        }
                        if ("1".equals(status)) {
                            return Observable.just(1);
                        }
                    } catch (JSONException e) {
                    }
                    return Observable.just(-1);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(Integer status) {
                        super.onNext(status);
                        // 1 opens the emergency screen, 0 closes it only when this activity is
                        // that screen, and -1 tells the user the request failed; on other screens
                        // 0 does nothing.
                        if (1 == status) {
                            goEmergencyActivity();
                        }else if(status == 0){
                            if(BaseActivity.this instanceof EmergencyActivity){
                                finish();
                            }
                        }else if(-1 == status){
                            showToast("访问网络失败,建议您切换网络");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or mapping errors show the same message as an unreadable status.
                        super.onError(e);
                        showToast("访问网络失败,建议您切换网络");
                    }
                }));
    }

    /**
     * 显示带箭头的Toolbar,设置在initView()中
     */
    public void initBackActivity(Toolbar toolbar) {
        // Call this after the toolbar view exists; getSupportActionBar then returns the bar
        // installed here, with its built-in title hidden and a custom back icon.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.mipmap.back));//设置返回按钮的样式
    }

    /**
     * 动态设置状态栏颜色
     */
    private void setTranslucent() {
        // The translucent status flag is set only from KitKat on; on older versions only the tint
        // manager setup below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // Status and navigation bar tints are both enabled, starting with the navigationBar
        // colour; setTranslucentColor and setTransparent later change only the status bar tint.
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.navigationBar);

    }

    /**
     * 设置状态栏颜色,需要 Android 4.4以上才可用
     */
    protected void setTranslucentColor(int color){
        // mTintManager is created in onCreate, so this works only after super.onCreate.
        mTintManager.setStatusBarTintColor(color);
    }

    /**
     * 动态设置状态栏 , 需要 Android 4.4以上才可用
    */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only FLAG_TRANSLUCENT_STATUS is toggled: OR sets it, AND with its complement clears it,
        // and other flags stay as they were. setAttributes then applies the changed parameters to
        // the window.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void setTransparent() {
        mTintManager.setStatusBarTintResource(android.R.color.transparent);
    }

    /**
     * 返回按钮逻辑
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow arrives as android.R.id.home and closes the screen; the
        // superclass result is still returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化View的代码写在这个方法中
     */
    public abstract void initView();

    /**
     * 初始化监听器的代码写在这个方法中
     */
    public abstract void initEvent();



    @Override
    protected void onDestroy() {
        // Pending requests are cancelled first so no callback reaches a finishing activity, then
        // view bindings are released. mUnbinder is set only by subclasses, hence the null check.
        compositeSubscriptions.clear();
        mRxManage.clear();
        if (mUnbinder != null)
            mUnbinder.unbind();
        // Dismissed here so the dialog does not outlive the activity's window.
        hideLoadingDialog();

        super.onDestroy();
    }

    /**
     *  Rxjava 添加订阅
     */
    public void addObservable(Subscription s){
        compositeSubscriptions.add(s);
    }


    /**
     * rxAndroid 绑定点击事件
     */
    protected Observable<Void> getRxViewClickThrowFirstObservable(View view){
        // throttleFirst passes the first click and drops the rest for one second: taps at 0, 400
        // and 1200 ms emit at 0 and 1200. Nothing is subscribed here; callers subscribe and can
        // register the result with addObservable.
        return RxView.clicks(view)
                .throttleFirst(1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 加载进度对话框
     */
    public void showDialog(String msg){
        // Each call dismisses any earlier dialog before creating a new one and replacing
        // dialog_load.
        hideLoadingDialog();
        dialog_load = DialogView.createLoadingDialog(this, msg, R.style.exitdialog);
        dialog_load.setCanceledOnTouchOutside(false);
        dialog_load.show();
    }

    public void showToast(String text){
        ToastUtil.showShort(getApplicationContext(), text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mLastCheckTime is updated before the request, so a failed check still waits the full
        // interval. Resuming 5 s after a check skips it; resuming at 12 s runs it.
        if(System.currentTimeMillis() - mLastCheckTime > WAIT_TIME){
            mLastCheckTime = System.currentTimeMillis();
            addCheckServiceObservable();
        }


    }

    /**
     * Skips the launch when already on the emergency screen, so repeated status 1 results do not
     * stack copies of it.
     */
    private void goEmergencyActivity(){
        if(!(this instanceof EmergencyActivity)){
            startActivity(new Intent(this,EmergencyActivity.class));
        }
    }

    /**
     * This helper and the two below pass the shared apiService to RxUtil factories; the caller
     * subscribes to the returned observable.
     */
    protected Observable<String> createWebAppObservable(String params){
        return RxUtil.createWebAppObservable(apiService,params);
    }

    protected Observable<String> createNameObservable(String name,String params){
        return RxUtil.createNameObservable(apiService,name,params);
    }

    protected Observable<String> createAppNameObservable(String appName,String params){
        return RxUtil.createAppNameObservable(apiService,appName,params);
    }

    public void hideLoadingDialog(){
        // Does nothing when no dialog was ever shown.
        if(dialog_load != null){
            dialog_load.dismiss();
        }
    }


}
