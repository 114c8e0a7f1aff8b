/*
 * Hosts one web page in a WebView with a title bar, a progress bar and back and exit controls.
 * initView reads the intent into fields, decides what the top-right button does and configures the
 * WebView and its clients. initEvent then wires the buttons and loads the url. A file request from
 * the page is parked in PhotoPickerUtil's static callbacks, returns through onActivityResult and
 * is answered by deliverFile, and onDestroy answers any request still open before tearing the
 * WebView down.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.newBell.WebView.PhotoPickerUtil;
import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;

/**
 * Web page screen. Callers pass the page in "url" and its title in "title" (plugin pages: "type",
 * module grid: "name"). The intent flags pick the variant:
 * 0 (and any other value) a plain page; 3 a question/score page; 4 a plugin page, where "add" =
 * "True" shows an add button that opens "addurl" and "plugimg"/"imagename" names the plugin.
 * "txtTitle" is the article title; pages that have one can be shared.
 */
public class IncludeWebActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.imgShare)
    ImageView mImgShare;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.lyt_exit)
    LinearLayout mLytExit;
    @BindView(R.id.lyt_cancel)
    LinearLayout mLytCancel;

    /**
     * Request code for the add page. onActivityResult switches on it together with
     * PhotoPickerUtil's codes, so it has to differ from them.
     */
    private static final int REQUEST_ADD = 0x120;

    /**
     * The intent flags, used as a variant code: 3 turns zoom on and 4 allows the add button.
     */
    private int flag;
    private String url;
    private String title;
    private String txtTitle;
    private String addUrl;
    private String plugImg;
    /**
     * True only on a plugin page (flag 4) whose "add" extra reads true in any letter case and that
     * has an addurl. In that case the top-right button adds instead of sharing.
     */
    private boolean canAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_web);
        ButterKnife.bind(this);
        // initView has to run before initEvent, because initEvent reads url and canAdd and uses
        // the bound views.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        // The whole flag value is compared, so a caller must set exactly 3 or 4 with setFlags, as
        // goAdd does, for those variants to apply.
        flag = getIntent().getFlags();
        url = getIntent().getStringExtra("url");
        // The first non-empty value of title, type and name wins. If none is set, title is "" and
        // onReceivedTitle may show the page's own title.
        title = firstNotEmpty(getIntent().getStringExtra("title"), getIntent().getStringExtra("type"),
                getIntent().getStringExtra("name"));
        txtTitle = getIntent().getStringExtra("txtTitle");
        addUrl = getIntent().getStringExtra("addurl");
        plugImg = firstNotEmpty(getIntent().getStringExtra("plugimg"), getIntent().getStringExtra("imagename"));
        // "add" comes as "True"/"False" (some callers write "false"); only plugin pages use it.
        canAdd = flag == 4 && "true".equalsIgnoreCase(getIntent().getStringExtra("add"))
                && !TextUtils.isEmpty(addUrl);
        // From here on url is never null, so the contains and isEmpty checks below can use it
        // directly.
        if (url == null) {
            url = "";
        }
        // The evaluation plugin is opened with its bare address; the page needs to know the user.
        if ("jspj".equals(plugImg) && !url.contains("?")) {
            UserInfo user = BellSchApplication.getUserInfo();
            // For user 7 at school 3 the address gets "?uid=7&schserid=3" appended; an address
            // that already has a "?" is left alone.
            url = url + "?uid=" + user.getUserId() + "&schserid=" + user.getSchserid();
        }
        tvTitle.setText(title);

        // The top-right button is the add button when canAdd is true, the share button when there
        // is an article title, and hidden otherwise; the click handler in initEvent picks the same
        // action.
        if (canAdd) {
            mImgShare.setImageResource(R.mipmap.add_white);
            mImgShare.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(txtTitle)) {
            mImgShare.setVisibility(View.VISIBLE);
        } else {
            mImgShare.setVisibility(View.GONE);
        }
        mLytExit.setVisibility(View.GONE);
        mProgressBar.setMax(100);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Zoom gestures and the built-in controls are on only for flag 3, and the on-screen zoom
        // buttons stay hidden even then.
        settings.setSupportZoom(flag == 3);
        settings.setBuiltInZoomControls(flag == 3);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Web links stay in this page; phone numbers, mail and app links go to the system.
                if (link.startsWith("http://") || link.startsWith("https://") || link.startsWith("file://")) {
                    return false;
                }
                // tel: links open the dialer without placing a call; other schemes, such as
                // mailto:, go to whichever app handles ACTION_VIEW.
                Intent intent = link.startsWith("tel:") ? new Intent(Intent.ACTION_DIAL, Uri.parse(link))
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast(getString(R.string.web_not_open));
                }
                // Returning true keeps the WebView from loading the link itself, even when no app
                // took it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                super.onPageStarted(view, link, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                mProgressBar.setVisibility(View.GONE);
                // Once the user has gone deeper than the first page, the exit button closes the
                // whole screen while back steps through the history.
                mLytExit.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and reappears for any lower progress, such as a new
                // navigation.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // A caller's title wins; otherwise the page's own title is shown.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle) && !pageTitle.startsWith("http")) {
                    tvTitle.setText(pageTitle);
                }
            }

            // Android 5.0 and later
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A request that is still open is answered with null first, so the page is never
                // left waiting and the static slot holds only this new request.
                cancelFileChooser();
                PhotoPickerUtil.mFilePathCallback = filePathCallback;
                showFileChooser(fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null);
                // Returning true tells the WebView that this screen will call filePathCallback
                // itself.
                return true;
            }

            // Android 4.1 to 4.4
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Older WebViews call this method by name and it has no @Override, so its
                // signature has to stay exactly as it is.
                cancelFileChooser();
                PhotoPickerUtil.mFilePathCallback4 = uploadMsg;
                // The single accept type is wrapped in an array so that both paths share
                // showFileChooser.
                showFileChooser(new String[]{acceptType});
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String link, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Files are handed to the system, which downloads or opens them.
                try {
                    // If no app can view the download address, a toast is shown instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                    showToast(getString(R.string.web_not_open));
                }
            }
        });
    }

    @Override
    public void initEvent() {
        // The toolbar arrow and lyt_cancel both go through cancel, so both step back through the
        // history before leaving.
        toolbar.setNavigationOnClickListener(v -> cancel());
        mLytExit.setOnClickListener(v -> finish());
        mImgShare.setOnClickListener(v -> {
            if (canAdd) {
                goAdd();
            } else {
                share();
            }
        });
        // An empty url, including a missing extra turned into "", loads nothing and only shows a
        // toast; the screen stays open.
        if (TextUtils.isEmpty(url)) {
            showToast(getString(R.string.web_not_open));
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Back: one step back in the page history, or leave when there is none.
     */
    @OnClick(R.id.lyt_cancel)
    void cancel() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back in the history like cancel does; with no history the
        // default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The plugin's add page opens as its own web screen; the list reloads when it closes.
     */
    private void goAdd() {
        Intent intent = new Intent(this, IncludeWebActivity.class);
        intent.putExtra("url", addUrl);
        intent.putExtra("title", title);
        // The child page gets flag 4 and "add" = "False", so its own canAdd is false and it shows
        // the share button or nothing, never another add button.
        intent.putExtra("add", "False");
        intent.putExtra("plugimg", plugImg);
        intent.setFlags(4);
        // Because of REQUEST_ADD, onActivityResult reloads this page whatever result the child
        // returns.
        startActivityForResult(intent, REQUEST_ADD);
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, txtTitle);
        // Shares the article title with the page's current address, which may differ from the
        // opening url after navigation.
        intent.putExtra(Intent.EXTRA_TEXT, txtTitle + "\n" + webView.getUrl());
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * Images come from the camera or the gallery; anything else from the file manager.
     */
    private void showFileChooser(String[] acceptTypes) {
        PhotoPickerUtil photoPickerUtil = new PhotoPickerUtil(this);
        boolean image = false;
        if (acceptTypes != null) {
            for (String type : acceptTypes) {
                if (type != null && type.startsWith("image")) {
                    image = true;
                }
            }
        }
        if (image) {
            photoPickerUtil.promptDialog();
        } else {
            photoPickerUtil.openFileManager();
        }
    }

    private void cancelFileChooser() {
        // A null answer tells the page the pick was cancelled, and the page can then start another
        // request.
        deliverFile(null);
    }

    /**
     * Completes the page's pending file request (one of the two callbacks) and clears it.
     */
    @SuppressWarnings("unchecked")
    private void deliverFile(Uri uri) {
        // The older callback takes one Uri and the newer one an array; a null uri is answered with
        // null, not with an array holding null.
        if (PhotoPickerUtil.mFilePathCallback4 != null) {
            PhotoPickerUtil.mFilePathCallback4.onReceiveValue(uri);
            PhotoPickerUtil.mFilePathCallback4 = null;
        } else if (PhotoPickerUtil.mFilePathCallback != null) {
            PhotoPickerUtil.mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            PhotoPickerUtil.mFilePathCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD:
                // The add page may have created an entry, so the page reloads whatever result came
                // back.
                webView.reload();
                break;
            case PhotoPickerUtil.REQUEST_CODE_TAKE_PHOTO:
                // The camera result carries no data, so the Uri PhotoPickerUtil kept in photoPath
                // is used; a cancelled shot is answered with null.
                deliverFile(resultCode == Activity.RESULT_OK ? PhotoPickerUtil.photoPath : null);
                break;
            case PhotoPickerUtil.REQUEST_CODE_PICK_PHOTO:
            case PhotoPickerUtil.REQUEST_FILE_PICKER:
                // Gallery and file picks both return their Uri in data; a cancel or missing data
                // is answered with null.
                deliverFile(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        cancelFileChooser();
        if (webView != null) {
            webView.stopLoading();
            // The clients are removed so the WebView stops calling back into this activity's views
            // while it is torn down.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }
        super.onDestroy();
    }

    private static String firstNotEmpty(String... values) {
        // Skips null and empty strings; if every value is empty it returns "", never null.
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
