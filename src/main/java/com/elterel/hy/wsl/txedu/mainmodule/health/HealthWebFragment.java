/*
 * Shows a height or a weight page inside a WebView, chosen by the "flag" argument. getInstance
 * stores the flag; onCreateView inflates and binds the layout, then calls initView, initEvent and
 * lazyLoad in that order, so the flag and the WebView clients are set before the first load.
 * initView enables JavaScript, drives the progress bar from the chrome and page callbacks, and
 * keeps link navigation inside the WebView. lazyLoad builds the page URL from the student id and
 * the school id, and onDestroyView tears the WebView down.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.ViewpagerLazyFragment;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;

/**
 * 身高，体重
 */
@SuppressLint("SetJavaScriptEnabled")
public class HealthWebFragment extends ViewpagerLazyFragment {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    WebView webView;

    private String url;
    /**
     * Read once when the fragment is created; lazyLoad takes the user type and the school id from
     * it.
     */
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    private boolean viewCreated = false;

    /**
     * "0" means no page is loaded; "1" picks the height page and "2" the weight page.
     */
    private String pageFlag = "0";

    @Override
    protected void initView() {
        // Arguments must be present, which getInstance ensures. An empty flag keeps the default
        // "0".
        if (!TextUtils.isEmpty(getArguments().getString("flag"))) {
            pageFlag = getArguments().getString("flag");
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; below that it is shown again if hidden and set to the
                // current value. The null checks cover callbacks that arrive while mProgressBar is
                // unbound.
                if (newProgress == 100) {
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (mProgressBar != null) {
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the bar, and a finish or an error hides it, alongside the
                // chrome client's progress handling.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load in this same WebView, and returning true keeps the system from
                // handing them to another app.
                webView.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Use this factory so that initView finds the "flag" argument.
     */
    public static HealthWebFragment getInstance(String flag) {
        HealthWebFragment fragment = new HealthWebFragment();
        Bundle args = new Bundle();
        args.putString("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page is loaded once in onCreateView, so becoming visible again does not reload it.
     */
    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initEvent() {
        // The WebView clients are set in initView.
    }

    @Override
    protected void lazyLoad() {
        String stuId = "";
        // "P" users take the id from CacheData.stuInfo, all others from CacheData.healthStuInfo.
        if (userInfo.getUserType().equals("P")) {
            stuId = CacheData.stuInfo.getStuId();
        } else {
            stuId = CacheData.healthStuInfo.getStuid();
        }
        // "0".endsWith(pageFlag) is true only for "0" here, because initView never leaves the flag
        // empty, so any other flag reaches the switch.
        if (!"0".endsWith(pageFlag)){
            switch (pageFlag) {
                case "1":
                    // For stuId "1234.0" the query reads userid=1234, followed by schid with the
                    // user's school id.
                    url = Constants_api.BaseURL + "/view/jiankang/Height.aspx?" +
                            "userid=" + stuId.replace(".0", "") + "&schid=" + userInfo.getSchserid();
                    break;
                case "2":
                    url = Constants_api.BaseURL + "/view/jiankang/weight.aspx?" +
                            "userid=" + stuId.replace(".0", "") + "&schid=" + userInfo.getSchserid();
                    break;
                default:
                    break;
            }

            // 加载需要显示的网页
            webView.loadUrl(url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_web, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // initView must run before lazyLoad: it sets pageFlag and the clients.
        viewCreated = true;
        initView();
        initEvent();
        lazyLoad();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The WebView is paused and destroyed before the parent's teardown so its page stops with
        // the view; the null check covers a field that was never bound.
        if (webView != null) {
            webView.onPause();
            webView.destroy();
        }
        super.onDestroyView();
    }
}
