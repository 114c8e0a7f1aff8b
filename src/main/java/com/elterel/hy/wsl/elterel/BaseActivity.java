/*
 * Abstract base activity that tints the status bar and, in onCreate, copies the API service, Gson
 * and HTTP client from the application singleton into public fields, so subclasses may use them
 * after calling super.onCreate. It offers helpers for posting requests through ListObservable, a
 * loading dialog, toasts, a toolbar with a back arrow, and a throttled click stream. Subscriptions
 * given to addSubscription collect in compositeSubscription, which onDestroy handles together with
 * the RxManager and any ButterKnife unbinder. On resume, at most once per ten seconds, it asks the
 * server for a status: "1" opens EmergencyActivity, and "0" closes the screen when it is itself
 * the EmergencyActivity.
 */
package com.elterel.hy.wsl.elterel;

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

import com.elterel.hy.wsl.elterel.application.ApiService;
import com.elterel.hy.wsl.elterel.application.BellSchApplication;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.main.EmergencyActivity;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.StatusBarHelper;
import com.elterel.hy.wsl.elterel.utils.ToastUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ListObservable;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxManager;
import com.elterel.hy.wsl.elterel.view.DialogView;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.u;

import org.json.JSONArray;
import org.json.JSONException;

import rx.f.b;
import rx.i;
import rx.schedulers.Schedulers;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until showLoadingDialog first runs; each call overwrites it, so dismissLoadingDialog
     * reaches only the most recent dialog.
     */
    protected Dialog loadingDialog;
    /**
     * This and the service fields below stay null until onCreate fills them from
     * BellSchApplicationLike.
     */
    public ApiService apiService;
    public RxManager subscriptions = new RxManager();

    public BellSchApplicationLike applicationLike;
    public BellSchApplication bellSchApplication;
    public Gson gson;
    public u okHttpClient;

    private StatusBarHelper statusBarHelper;
    /**
     * use CompositeSubscription to avoid memory leaks,it would unsubscribe all your subscriptions in the onDestroy() method
     * CompositeSubscription 维护Subscription的集合，并且在onDestroy中取消订阅
     */
    public b compositeSubscription = new b();
    /**
     * Subclasses that keep their ButterKnife binding here have it unbound in onDestroy; left null,
     * nothing is unbound.
     */
    public Unbinder unbinder;

    /**
     * Minimum gap in milliseconds between two status checks made from onResume.
     */
    private long resumeIntervalMillis = 10000L;
    /**
     * Starting at 0 means the first onResume always passes the interval test and checks.
     */
    private long lastResumeTimeMillis = 0L;

    /**
     * The encoded status parameters are posted, the reply goes through transformResponse and then
     * parseStatusResult, and the resulting Integer picks the action below.
     */
    private void checkNetworkAccess() {
        addSubscription(apiService.requestStatus(RequestEncoder.encode(RequestParams.statusParams()))
                .b(Schedulers.io())
                .d(BaseActivity::transformResponse)
                .c(BaseActivity::parseStatusResult)
                .a(rx.a.b.a_2.a())
                .b(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void a(Integer result) {
                        super.a(result);
                        if (1 == result) {
                            startEmergencyActivity();
                        } else if (result == 0) {
                            // The instanceof test lets an open emergency screen close itself once
                            // the server reports normal status again.
                            if (BaseActivity.this instanceof EmergencyActivity) {
                                finish();
                            }
                        } else if (-1 == result) {
                            showToast("访问网络失败,建议您切换网络");
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        // A failed request shows the same "network access failed, try switching
                        // networks" toast as a -1 result.
                        super.a(e);
                        showToast("访问网络失败,建议您切换网络");
                    }
                }));
    }

    /**
     * 解析基础API收到的数据，如果API异常，返回空
     *
     * @param json 从API收到的数据
     * @return 解析过的数据
     */
    private static rx.b_2<Integer> parseStatusResult(String json) {
        try {
            // Expects a JSON array whose first object holds a "status" string, e.g.
            // [{"status":"1"}]; bad JSON or a missing key throws JSONException and ends at the
            // null return.
            String statusStr = new JSONArray(json).getJSONObject(0).getString("status");
            // An empty status counts as 0 (normal), the same as "0"; any other value such as "2"
            // falls through to null.
            if ("0".equals(statusStr) || TextUtils.isEmpty(statusStr)) {
                return rx.b_2.b(0);
            } else if ("1".equals(statusStr)) {
                return rx.b_2.b(1);
            }
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * 转换获取的数据
     *
     * @param data 获取到的数据
     * @return 方便读取的数据
     */
    private static String transformResponse(String data) {
        return ResponseDecoder.decode(data);
    }


    private void initStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older devices skip it and
        // get only the tint helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(true);
        }
        // statusBarHelper is created only here, so resetStatusBarColor and setStatusBarColor fail
        // with a null pointer if called before onCreate.
        statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setNavigationBarTintEnabled(true);
        statusBarHelper.setTintResource(R.color.navigationBar);
    }

    private void startEmergencyActivity() {
        // Without this guard, a status of 1 seen inside EmergencyActivity would stack another copy
        // on top of it.
        if (!(this instanceof EmergencyActivity)) {
            startActivity(new Intent(this, EmergencyActivity.class));
        }
    }

    /**
     * This and the other post helpers pass apiService, so they work only after onCreate has set
     * it.
     */
    protected rx.b_2<String> postSimpleRequest(String method) {
        return ListObservable.simpleRequest(apiService, method);
    }

    /**
     * * 工具方法,设置View组点击事件,能够连续快速点击阻塞, 实现点击防抖动
     */
    protected rx.b_2<Void> clickThrottle(View view) {
        return com.jakewharton.rxbinding.view.a_2.a(view).a(1000L, TimeUnit.MILLISECONDS);
    }

    protected rx.b_2<String> postRequest(String method, String requestParm) {
        return ListObservable.request(apiService, method, requestParm);
    }

    protected rx.b_2<String> postRequestWithSession(String method, String requestParm) {
        return ListObservable.sessionRequest(apiService, method, requestParm);
    }

    protected void resetStatusBarColor() {
        statusBarHelper.setTintResource(android.R.color.transparent);
    }

    protected void setStatusBarColor(int color) {
        statusBarHelper.setTintColor(color);
    }

    /**
     * The toolbar is installed as the action bar before getSupportActionBar is read; the back
     * icon's taps arrive as android.R.id.home in onOptionsItemSelected.
     */
    public void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.mipmap.back));
    }

    public void showLoadingDialog(String hint) {
        loadingDialog = DialogView.createLoadingDialog(this, hint, R.style.exitdialog);
        // Touching outside does not cancel the dialog, so callers must call dismissLoadingDialog
        // on every success and failure path.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        // The application context keeps the toast independent of this activity's lifetime.
        ToastUtils.show(getApplicationContext(), message);
    }

    /**
     * Request chains in this class and its subclasses register here so that onDestroy can tear
     * them down.
     */
    public void addSubscription(i subscription) {
        this.compositeSubscription.a(subscription);
    }

    @TargetApi(19)
    protected void setTranslucentStatusBar(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; the other window flags keep their
            // values until setAttributes applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // These fields must be set before a subclass's onCreate continues, because its views and
        // requests read apiService and gson.
        bellSchApplication = BellSchApplicationLike.getBellSchApplication();
        applicationLike = BellSchApplicationLike.getInstance();
        apiService = applicationLike.getApiService();
        gson = applicationLike.getGson();
        okHttpClient = applicationLike.getOkHttpClient();
    }

    @Override
    protected void onDestroy() {
        // 界面销毁，移除任务
        compositeSubscription.a();
        // Subscriptions are torn down before super.onDestroy, so no callback runs against a
        // destroyed activity.
        subscriptions.clear();
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The back arrow closes the screen, yet the superclass result is still returned, so
            // other items keep their default handling.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timestamp is updated before the request, so a failed check also waits ten seconds.
        // Example: after a check at 0 s, a resume at 5 s is skipped and one at 12 s checks again.
        if (System.currentTimeMillis() - lastResumeTimeMillis > resumeIntervalMillis) {
            lastResumeTimeMillis = System.currentTimeMillis();
            checkNetworkAccess();
        }
    }
}
