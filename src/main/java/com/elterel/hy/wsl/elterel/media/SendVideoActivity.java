/*
 * Lets the user add a text to a recorded video, preview it and upload it as one Base64 string.
 * onCreate finds the views and reads the file path, base address and send mode from the launching
 * intent, then wires the send button and the playback controls. A throttled click on send checks
 * the app version and the text, then encodeAndUpload reads the file on the io scheduler. The
 * result goes to submitToServer when sendMode is 0 and to parseStatusResult otherwise. Each upload
 * path shows a toast on failure and closes the screen when the server answers True.
 */
package com.elterel.hy.wsl.elterel.media;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.global.AppData;
import com.elterel.hy.wsl.elterel.bean.ShouldRefreshUnReadBean;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.VersionUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.view.MoviePlayerView;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import rx.b.f;
import rx.b_2;
import rx.schedulers.Schedulers;

public class SendVideoActivity extends BaseActivity {
    private Context context = this;
    private String videoFilePath;
    /**
     * Taken from the launching intent's flags: 0 sends through submitToServer, and any other value
     * sends through parseStatusResult.
     */
    private int sendMode;
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();

    /**
     * Read from the APIURL extra; a non-empty value also makes submitToServer send the older user
     * id instead of the current one.
     */
    private String apiUrl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private TextView sendButton;
    private EditText contentInput;
    private MoviePlayerView moviePlayer;

    @BindView(R.id.iv_start)
    ImageView ivStart;

    private void submitToServer(String encodeResult, String content) {
        String older = userInfo.getUserId();
        // With an empty apiUrl the current user id is sent, while any non-empty apiUrl switches to
        // getOlderUserId.
        if (apiUrl.length() != 0) {
            older = userInfo.getOlderUserId();
        }
        applicationLike.createNameObservable(apiUrl, "schwebappapi.ashx",
                RequestParams.buildSendVideoParams(encodeResult, older, content, userInfo.getUserType(),
                        userInfo.getClassId(), userInfo.getSchserid()))
                .a(rx.a.b.a_2.a())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        // The server replies with the literal text True on success and anything
                        // else counts as a failed upload; on success the update post and the
                        // ShouldRefreshUnReadBean event tell other screens to refresh before this
                        // one closes.
                        if (s.equals("True")) {
                            subscriptions.post("update", "");
                            EventBus.getDefault().post(new ShouldRefreshUnReadBean());
                            finish();
                        } else {
                            showToast(getString(R.string.upLoading_error));
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        // The loading dialog opened in validateAndUpload has to be closed here, or
                        // it would stay on screen after a network error.
                        dismissLoadingDialog();
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void b_() {
                        // Neither branch of a(String) closes the loading dialog; this override
                        // does.
                        dismissLoadingDialog();
                    }
                });
    }

    private void startEmergencyActivity() {
        // The play icon stays hidden while the video plays and is shown again by the completion
        // listener.
        ivStart.setVisibility(View.GONE);
        moviePlayer.play(videoFilePath, new MoviePlayerView.OnPlayCompletionListener() {
            @Override
            public void onPlayCompletion() {
                ivStart.setVisibility(View.VISIBLE);
            }
        });
    }

    private void validateAndUpload() {
        // The dots are removed from the version name and the digits read as one number, so 1.0.9
        // gives 109 and is refused while 1.1.0 gives 110 and passes; the name must hold only
        // digits and dots for the parse to succeed.
        int versionMoreNum = Integer.valueOf(VersionUtils.getVersionName(this).replace(".", ""));
        if (versionMoreNum < 110) {
            showToast(getString(R.string.version_low_tip));
            return;
        }
        // Only the text is checked here; whether the video file exists is found out during
        // encoding.
        if (!TextUtils.isEmpty(contentInput.getText().toString())) {
            showLoadingDialog(getString(R.string.upLoading));
            encodeAndUpload();
        } else {
            showToast("请添加内容");
        }
    }

    private void parseStatusResult(String encodeResult) {
        String content = getInputText();
        String userId = userInfo.getUserId();
        String classId = userInfo.getClassId();
        String userType = userInfo.getUserType();
        // parents upload on behalf of their current child
        if (userInfo.getUserType().equals("P")) {
            userId = AppData.currentChild.getStuId();
            classId = AppData.currentChild.getClassId();
            userType = "S";
        }
        // The request runs on the io scheduler and its raw reply goes through ResponseDecoder
        // before the subscriber compares it with True; the subscription is kept in
        // compositeSubscription.
        compositeSubscription.a(apiService.request("StaticHomeSch.ashx", RequestEncoder.encode(
                RequestParams.buildHomeSchVideoParams("2", userId,
                        userInfo.getSchserid(), encodeResult,
                        userInfo.getUsername(), content, userType, Build.MODEL, classId)))
                .b(Schedulers.io()).d(new f<String, String>() {
                    @Override
                    public String call(String s) {
                        return ResponseDecoder.decode(s);
                    }
                }).a(rx.a.b.a_2.a())
                .b(new DefaultSubscriber<String>(SendVideoActivity.this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        // Here the dialog is dismissed before the reply is checked, and success
                        // posts only update, without the ShouldRefreshUnReadBean event that
                        // submitToServer sends.
                        loadingDialog.dismiss();
                        if ("True".equals(s)) {
                            subscriptions.post("update", "");
                            finish();
                        } else {
                            showToast(getString(R.string.upLoading_error));
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        loadingDialog.dismiss();
                        showToast(getString(R.string.upLoading_error));

                    }
                }));
    }


    private void encodeAndUpload() {
        // The single value default only starts the chain; call ignores it and reads the file named
        // by videoFilePath on the io scheduler.
        b_2.b("default").b(Schedulers.io()).d(new f<String, String>() {
            @Override
            public String call(String s) {
                File file = new File(videoFilePath);
                // Starting with the marker means the OutOfMemoryError branch below needs no
                // assignment, because the marker is returned as is.
                String encode = "OutOfMemoryError";
                FileInputStream inputFile = null;
                try {
                    inputFile = new FileInputStream(file);
                    // The whole file goes into one array sized from file.length, so a 3 MB video
                    // becomes about 4 MB of Base64 text, plus the line breaks that Base64.DEFAULT
                    // inserts.
                    byte[] buffer = new byte[(int) file.length()];
                    inputFile.read(buffer);
                    inputFile.close();
                    encode = Base64.encodeToString(buffer, Base64.DEFAULT);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    encode = "FileNotFoundException";
                } catch (OutOfMemoryError exception) {
                    // the result keeps the "OutOfMemoryError" marker
                } catch (IOException e) {
                    e.printStackTrace();
                    // Other read errors are rethrown instead of producing a marker, so they reach
                    // the a(Throwable) override below.
                    throw new RuntimeException(e);
                } finally {
                    if (inputFile != null) {
                        try {
                            inputFile.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                return encode;
            }
        }).a(rx.a.b.a_2.a())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String encodeResult) {
                        // The marker strings are checked before dispatch; any other value is the
                        // Base64 payload, which is sent by sendMode.
                        if ("FileNotFoundException".equals(encodeResult)) {
                            loadingDialog.dismiss();
                            showToast("未找到相应视频");
                        } else if ("OutOfMemoryError".equals(encodeResult)) {
                            loadingDialog.dismiss();
                            showToast("视频太大无法上传");
                        } else if (sendMode == 0) {
                            submitToServer(encodeResult, getInputText());
                        } else {
                            parseStatusResult(encodeResult);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        loadingDialog.dismiss();
                        showToast(getString(R.string.upLoading_error));
                    }
                });
    }

    /**
     * Returns the input with "&" escaped first and "'" turned into "’", then trimmed. For example,
     * " a & b's " becomes "a &amp; b’s".
     */
    private String getInputText() {
        String text = contentInput.getText().toString();
        text = text.replace("&", "&amp;");
        text = text.replace("'", "’");
        text = text.trim();
        return text;
    }

    public void checkNetworkAccess() {
        initToolbar(toolbar);
        tvTitle.setText("添加视频");
        // VideoRecorderActivity puts FILENAME and APIURL and copies its own intent flags into this
        // intent; those flags are read below as sendMode.
        videoFilePath = getIntent().getStringExtra("FILENAME");
        apiUrl = getIntent().getStringExtra("APIURL");
        sendButton = (TextView) findViewById(R.id.send);
        contentInput = (EditText) findViewById(R.id.content);
        moviePlayer = (MoviePlayerView) findViewById(R.id.moviePlayerView);
        sendMode = getIntent().getFlags();
    }

    public void initStatusBar() {
        // clickThrottle wraps the send button's clicks, and each click it lets through runs
        // validateAndUpload.
        addSubscription(clickThrottle(sendButton).b(new DefaultSubscriber<Void>(this) {
            @Override
            public void a(Void aVoid) {
                super.a(aVoid);
                validateAndUpload();
            }
        }));
        ivStart.setVisibility(View.VISIBLE);
        // The play icon and the player surface both start playback.
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEmergencyActivity();
            }
        });
        moviePlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startEmergencyActivity();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendvideo);
        ButterKnife.bind(this);
        // checkNetworkAccess must run after ButterKnife.bind and before initStatusBar, because
        // initStatusBar uses the views it finds as well as the bound ivStart.
        checkNetworkAccess();
        initStatusBar();
    }
}
