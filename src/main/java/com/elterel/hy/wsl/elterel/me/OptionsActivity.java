/*
 * A feedback or report screen. The user types text, optionally attaches images picked in another
 * activity, and sends both to a server handler. onCreate sets the title and hint from the intent
 * flags and wires the send button and image grid. It then asks for location permission, so that
 * DialogUtils can gather the location text sent with the feedback. Sending checks the text and
 * shows a loading dialog, then processes any images before posting. Success shows a toast, posts
 * an "update" event and finishes. Other responses and errors show a message.
 */
package com.elterel.hy.wsl.elterel.me;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.images.ImageGridAdapter;
import com.elterel.hy.wsl.elterel.images.RCSelectImageActivity;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.AppInfoProvider;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.DeviceIdUtils;
import com.elterel.hy.wsl.elterel.utils.DialogUtils;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.VersionUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ListObservable;
import com.elterel.hy.wsl.elterel.view.NoScrollGridView;

import java.util.ArrayList;

public class OptionsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private Context context = this;
    /**
     * Captured when the activity object is constructed, before onCreate runs.
     */
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    private EditText contentEdit;
    private NoScrollGridView gridView;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ImageGridAdapter imageAdapter;
    private TextView sendButton;
    private String phoneModel;
    /**
     * Stays -1 until onCreate reads it from the intent flags. A value of 1 means feedback and 2
     * means report. The value is sent as the request's type.
     */
    private int feedbackType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        ButterKnife.bind(this);
        // This call must come first: it creates imageAdapter and finds sendButton and gridView,
        // and the next two calls use all three.
        checkNetworkAccess();
        initStatusBar();
        imageAdapter.refresh();
        startEmergencyActivity();
    }

    public void checkNetworkAccess() {
        // The feedback type is read from the intent's flags field, not from an extra.
        feedbackType = getIntent().getFlags();
        initToolbar(toolbar);

        phoneModel = Build.MODEL;
        contentEdit = (EditText) findViewById(R.id.content);
        gridView = (NoScrollGridView) findViewById(R.id.gridView);
        sendButton = (TextView) findViewById(R.id.send);

        // Any value other than 1 or 2 leaves the layout's default title and hint.
        if(feedbackType == 1){
            tvTitle.setText(getString(R.string.feedback));
            contentEdit.setHint(getString(R.string.feedback_content));
        }else if(feedbackType == 2){
            tvTitle.setText(getString(R.string.report));
            contentEdit.setHint(getString(R.string.report_content));
        }

        imageAdapter = new ImageGridAdapter(this, new ArrayList<String>(), 20);
        gridView.setAdapter(imageAdapter);
    }

    public void initStatusBar() {
        sendButton.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last grid cell opens the image picker; other cells do nothing here.
                // Request code 2 is matched in onActivityResult.
                if (imageAdapter.getCount() - 1 == position) {
                    Intent intent = new Intent(OptionsActivity.this, RCSelectImageActivity.class);
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker started with request code 2. Cancelled or other results are
        // ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The picked image paths come back as a string list under this extra key and are added
            // to the grid adapter.
            ArrayList list = data.getStringArrayListExtra("android.intent.extra.RETURN_RESULT");
            imageAdapter.addImages(list);
            list.clear();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            String content = contentEdit.getText().toString().trim();
            // The text is checked after trimming, so whitespace-only input is rejected before the
            // loading dialog appears.
            if (content.length() == 0) {
                showToast("内容不能为空");
                return;
            }
            showLoadingDialog(getString(R.string.upLoading));
            // With no images, feedback is sent at once with an empty image string. Otherwise the
            // images are processed first and the result is passed on.
            imagePaths = (ArrayList<String>) imageAdapter.getImagePaths();
            if (imagePaths.size() == 0) {
                submitFeedback(contentEdit.getText().toString().trim(), "");
            } else {
                uploadImages();
            }
        }
    }

    /**
     * 处理所选图片，结果随反馈一起提交
     */
    private void uploadImages() {
        // The single string produced by processImages becomes the image argument of
        // submitFeedback.
        compositeSubscription.a(ListObservable.processImages(imagePaths).b(new DefaultSubscriber<String>(this) {
            @Override
            public void a(String resultImg) {
                super.a(resultImg);
                // The string "OutOfMemoryError" marks a failed image processing run. The dialog is
                // closed and the too-large message is shown, and nothing is submitted.
                if ("OutOfMemoryError".equals(resultImg)) {
                    loadingDialog.dismiss();
                    showToast(getString(R.string.img_bigger_can_not_upload));
                } else {
                    submitFeedback(contentEdit.getText().toString().trim(), resultImg);
                }
            }

            @Override
            public void a(Throwable e) {
                super.a(e);
                loadingDialog.dismiss();
                showToast(getString(R.string.img_bigger_can_not_upload));
            }
        }));
    }

    /**
     * 意见反馈
     */
    private void submitFeedback(String contentStr, String imagUrl) {
        // The type is sent as text; for example, a feedbackType of 2 becomes "2".
        final String sendType = feedbackType + "";
        // The username parameter carries DialogUtils.locationInfo, not the account name. usernumId
        // is the user id.
        final String username = DialogUtils.locationInfo;
        final String usernumId = userInfo.getUserId();
        // Posts every field, including device id, phone model, phone number and the device
        // summary, to FeedBackHandler.ashx.
        addSubscription(ListObservable.postRequest(apiService,
                "FeedBackHandler.ashx",
                RequestParams.buildFeedback(sendType,
                        userInfo.getClassId(), userInfo.getSchserid(), contentStr, imagUrl,
                        DeviceIdUtils.getDeviceId(context), usernumId,
                        phoneModel, username,userInfo.getUserPhoneNum(),buildDeviceInfo()))
                .a(rx.a.b.a_2.a()).d(new rx.b.f() {
                    // Identity mapping: each response string passes through unchanged.
                    public String passThrough(String s) {
                        return s;
                    }

                    @Override
                    public Object call(Object o) {
                        return passThrough((String) o);
                    }
                }).b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String responce) {
                        super.a(responce);
                        // Only the exact string "True" counts as success. Success shows a thanks
                        // toast, posts an "update" event to other subscribers and calls finish().
                        // Any other reply shows the send-error message.
                        if ("True".equals(responce)) {
                            showToast("感谢您的帮助");
                            subscriptions.post("update", "");
                            finish();
                        } else {
                            showToast(getString(R.string.send_error));
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        loadingDialog.dismiss();
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void b_() {
                        // The loading dialog is closed here on completion, and in the error handler above.
                        loadingDialog.dismiss();
                    }
                }));
    }

    private String buildDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        // Builds a single line such as "Android :<sdk>,分辨率 :<resolution>,版本号 :<versionName>".
        sb.append("Android :")
                .append(Build.VERSION.SDK_INT)
                .append(",")
                .append("分辨率 :")
                .append(AppInfoProvider.getResolution())
                .append(",")
                .append("版本号 :")
                .append(VersionUtils.getVersionName(this));

        return sb.toString();
    }

    /**
     * 申请定位权限
     */
    private void startEmergencyActivity() {
        // Requests both coarse and fine location. The outcome arrives as one Boolean in
        // handlePermissionResult.
        addSubscription(com.tbruyelle.rxpermissions.b.a(this)
                .b("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .a(this::handlePermissionResult));
    }

    private void handlePermissionResult(Boolean aBoolean) {
        // Location starts only on true; on false nothing happens.
        if (aBoolean) {
            DialogUtils.startLocation(this);
        }
    }

}
