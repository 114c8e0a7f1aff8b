/*
 * Shows a fixed maintenance notice and, from initEvent, polls the server's emergency flag on a
 * timer until a reply clears it, then finishes. Each tick sends the query on an IO thread and
 * unwraps the reply with ResultUtils. A failed request becomes no value, so one error does not
 * stop the timer. The first reply that passes the status filter ends the whole chain through
 * first().
 */
package com.elterel.hy.wsl.txedu.main;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 紧急维护界面：服务器状态为 1 时由 BaseActivity / BaseMVPActivity 打开，状态回到 0 时关闭。
 */
public class EmergencyActivity extends BaseActivity {
    /**
     * 轮询服务器状态的间隔（秒），与 BaseActivity 的检查间隔一致。
     */
    private static final long CHECK_SECONDS = 10;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency);
        // Binding comes before initView, which reads the bound views.
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        setSupportActionBar(toolbar);
        // Not null here because setSupportActionBar was just called with the bound toolbar. The
        // visible title goes in tvTitle instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitle.setText(getString(R.string.emergency_title));
        tvContent.setText(getString(R.string.emergency_content));
    }

    /**
     * 停留在本界面时不会再经过 onResume，所以每 10 秒再问一次服务器，状态为 0 就关闭。
     */
    @Override
    public void initEvent() {
        // interval waits the full 10 seconds before its first tick, so the first check comes 10 s
        // after opening. The subscription is handed to addObservable.
        addObservable(Observable.interval(CHECK_SECONDS, TimeUnit.SECONDS)
                .flatMap(tick -> apiService.request(RequestBodyUtil.getStringBody(ParameterUtil.getQueryEmergencyStr()))
                        .subscribeOn(Schedulers.io())
                        .map(s -> ResultUtils.getResult(s))
                        .onErrorResumeNext(Observable.empty()))
                .filter(s -> {
                    try {
                        // Reads status from the first object of the reply array. For example,
                        // [{"status":"0"}] passes and [{"status":"1"}] keeps polling.
                        String status = new JSONArray(s).getJSONObject(0).getString("status");
                        return "0".equals(status) || TextUtils.isEmpty(status);
                    } catch (Exception e) {
                        // Text that is not an array, an empty array or a missing status field
                        // lands here and keeps polling rather than closing the screen.
                        return false;
                    }
                })
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> finish(), e -> {
                }));
    }

    /**
     * 维护期间返回键不回到应用的其他界面，而是把应用退到后台。
     */
    @Override
    public void onBackPressed() {
        // true lets the task move back from any activity, not only from the task's root.
        moveTaskToBack(true);
    }
}
