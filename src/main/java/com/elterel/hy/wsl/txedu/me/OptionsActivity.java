/*
 * Lets the user write a feedback or report message, attach pictures from a picker, and send it to
 * the server with device and location details. The mode comes from the launching Intent's flags (1
 * is feedback, 2 is report); it sets the title and hint and is also sent as a parameter. On send,
 * the text is checked and attached images are compressed first when present, then sendFeedBack
 * posts everything. Success posts an "update" event and closes the screen. At start, a granted
 * location permission triggers LocationUtils.getCNBylocation, and sendFeedBack later reads
 * LocationUtils.cityName.
 */
package com.elterel.hy.wsl.txedu.me;

import android.Manifest;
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

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.images.ShowPhotosAdapter;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.LocationUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.ScreenUtil;
import com.elterel.hy.wsl.txedu.utils.Utils;
import com.elterel.hy.wsl.txedu.utils.VersionUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class OptionsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private TextView send;
    private EditText contentET;
    private NoScrollGridView gridView;
    private Context context = this;
    /**
     * Read once when the activity is constructed; every send takes ids, class, school and phone
     * from this UserInfo.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    private String MobileName;
    private ArrayList<String> defaultDataArray = new ArrayList<>();
    private ShowPhotosAdapter adapter;
    private static final int REQUEST_IMAGE = 2;
    /**
     * Stays -1 until initView copies the Intent flags. Values other than 1 and 2 leave the
     * layout's default title and hint.
     */
    private int flag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        ButterKnife.bind(this);
        initView();
        initEvent();
        // firstLoad must come after initView, which is where adapter is created.
        adapter.firstLoad();

        requestPermission();
    }

    private void requestPermission() {
        addObservable(
                RxPermissions
                        .getInstance(this)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(granted -> {

                            if (granted) {
                                // The city lookup starts only when both location permissions are
                                // granted.
                                LocationUtils.getCNBylocation(this);

                            }
                        }));
    }

    @Override
    public void initView() {

        // getFlags returns the whole flag word, so the launcher must set exactly 1 or 2 for the
        // branches below to match.
        flag = getIntent().getFlags();
        initBackActivity(toolbar);
        MobileName = android.os.Build.MODEL;
        contentET = (EditText) findViewById(R.id.content);
        gridView = (NoScrollGridView) findViewById(R.id.gridView);
        send = (TextView) findViewById(R.id.send);
        if (flag == 1) {
            tvTitle.setText(getString(R.string.feedback));
            contentET.setHint(getString(R.string.feedback_content));
        } else if (flag == 2) {
            tvTitle.setText(getString(R.string.report));
            contentET.setHint(getString(R.string.report_content));
        }
        adapter = new ShowPhotosAdapter(this, new ArrayList<String>(), 20);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        send.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last grid cell opens the picker. For example, with 3 cells, position 2
                // launches RCSelectImageActivity and positions 0 and 1 do nothing here.
                if (adapter.getCount() - 1 == position) {
                    Intent intent = new Intent(OptionsActivity.this, RCSelectImageActivity.class);
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker returns the chosen paths as a string list under
            // Intent.EXTRA_RETURN_RESULT; they are appended to the adapter's images.
            List<String> urls = data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT);
            adapter.addAllData(urls);
            urls.clear();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == send) {
            String content = contentET.getText().toString().trim();
            // Content is trimmed first, so text made only of whitespace counts as empty and
            // nothing is sent.
            if (content.length() == 0) {
                showToast("内容不能为空");
            } else {
                showDialog(getString(R.string.upLoading));
                defaultDataArray = (ArrayList<String>) adapter.getDatas();
                // With no images the message goes out at once with an empty image string.
                // Otherwise sendFeedBack runs from compressPic's onNext with the compressed
                // result.
                if (defaultDataArray.size() == 0) {
                    sendFeedBack(contentET.getText().toString().trim(), "");
                } else {
                    compressPic();
                }
            }
        }
    }

    /***** 压缩图片 *****/
    private void compressPic() {

        // Compresses defaultDataArray. Each emitted string is either the marker
        // "OutOfMemoryError", which ends with a toast, or the value handed to sendFeedBack as its
        // images argument.
        compositeSubscriptions.add(RxUtil.createSmallCompressObservable(defaultDataArray)
                .subscribe(new DefaultSubscriber<String>(this) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both failure paths dismiss the loading dialog opened in onClick, since
                        // no upload follows.
                        dialog_load.dismiss();
                        showToast(getString(R.string.img_bigger_can_not_upload));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if ("OutOfMemoryError".equals(s)) {
                            dialog_load.dismiss();
                            showToast(getString(R.string.img_bigger_can_not_upload));
                        } else {
                            sendFeedBack(contentET.getText().toString().trim(), s);
                        }

                    }
                }));
    }

    private void sendFeedBack(String content, String imgs) {
        String cityName = LocationUtils.cityName;
        String uid = user.getUserId();
        // Builds the FeedBackHandler.ashx request from the mode flag, class and school ids,
        // message, images, local IP, user id, device model, city, phone and getVersionStr(). The
        // reply is then handled on the main thread.
        addObservable(RxUtil.createNameObservable(
                apiService,
                "FeedBackHandler.ashx",
                ParameterUtil.getSendFeedBackStr(
                        flag + "",
                        user.getClassId(),
                        user.getSchserid(),
                        content,
                        imgs,
                        Utils.getLocalIpAddress(context),
                        uid,
                        MobileName, cityName,
                        user.getUserPhoneNum(),
                        getVersionStr()))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .subscribe(new DefaultSubscriber<String>(this) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // The server answers with a string. Only one equal to Constants.TRUE
                        // counts as success; anything else shows the send-error toast and keeps
                        // the screen open.
                        if (Constants.TRUE.equals(s)) {
                            showToast("感谢您的帮助");
                            mRxManage.post("update", "");
                            finish();
                        } else {
                            showToast(getString(R.string.send_error));
                        }
                    }

                    @Override
                    public void stopLoading() {
                        dialog_load.dismiss();
                    }
                }));
    }

    /**
     * Describes the device for the server: "安卓 :" with the SDK level (e.g. 25), then ScreenUtil's
     * screen size and VersionUtil's app version, joined with commas.
     */
    private String getVersionStr() {
        return "安卓 :" + Build.VERSION.SDK_INT + ",分辨率 :" +
                ScreenUtil.getScreenSize() + ",版本号 :" + VersionUtil.getVersion(this);
    }
}
