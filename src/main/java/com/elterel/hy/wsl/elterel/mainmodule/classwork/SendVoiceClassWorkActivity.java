package com.elterel.hy.wsl.elterel.mainmodule.classwork;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.BitmapFileUtils;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.PlayerMeidaVoice;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.StorageUtils;
import com.elterel.hy.wsl.elterel.utils.VersionUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Records a short MP3 while the record button is held and uploads it. It then sends the text plus
 * the uploaded voice URL as a new post or as a reply.
 */
public class SendVoiceClassWorkActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Context context = this;
    private String voicePath;
    private String voiceUrl = "";
    private String content;
    private String apiUrl;
    private ImageView recordButton;
    private RelativeLayout voiceLayout;
    private ImageView voicePlayView;
    private EditText contentInput;
    private TextView sendButton;
    private Dialog recordDialog;
    private ImageView dialogImageView;
    private AnimationDrawable voiceAnimation;
    private MP3Recorder recorder;
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    private int launchFlag = -1;

    private static int STATE_IDLE = 0;              // idle state
    private static int STATE_RECORDING = 1;         // in recording
    private static int STATE_STOPPING = 2;          // stopping
    private static int MAX_RECORD_SECONDS = 30;     // max seconds per record
    private static int MIN_RECORD_SECONDS = 1;      // min seconds per record

    private static int recordState = 0;             // current state
    private static float recordedSeconds = 0f;      // count of recorded seconds
    private Thread recordThread;

    /**
     * Timer for one recording: adds 0.2 s every 200 ms and stops the recording itself once 30 s is
     * reached. It leaves the loop as soon as recordState is no longer STATE_RECORDING.
     */
    private Runnable recordTask = new Runnable() {
        @Override
        public void run() {
            recordedSeconds = 0;
            while (recordState == STATE_RECORDING) {
                if (recordedSeconds >= MAX_RECORD_SECONDS &&
                        MAX_RECORD_SECONDS != 0) {
                    // Setting STOPPING here ends this loop and makes a later ACTION_UP skip its
                    // own stop, so the recorder is stopped only once.
                    recordState = STATE_STOPPING;
                    handler.sendEmptyMessage(0);
                } else {
                    try {
                        Thread.sleep(200);
                        recordedSeconds += 0.2;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // This is created while the activity is constructed, so it belongs to the main looper.
        // Message 0 is therefore handled on the UI thread, where the dialog may be dismissed.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        recordDialog.dismiss();
                        recorder.stop();
                        recognizeVoice();
                        break;
                    default:
                        break;
                }
            }
        };

    };

    /**
     * Setup runs only after RECORD_AUDIO is granted; a refusal closes the screen.
     * checkNetworkAccess must run first because initStatusBar uses the views it looks up.
     */
    private void onPermissionResult(Boolean isEnable) {
        if (isEnable) {
            checkNetworkAccess();
            initStatusBar();
        } else {
            finish();
        }
    }

    /**
     * 生成录音文件名
     *
     * @return 文件名称
     */
    private String parseStatusResult(String message) {
        // The argument is ignored. The name is VOICE, date and time down to milliseconds, then
        // ".mp3", so recordings within one second still differ.
        Date nowTime = new Date(System.currentTimeMillis());
        SimpleDateFormat sdff = new SimpleDateFormat("'VOICE'_yyyyMMdd_HHmmssSS", Locale.getDefault());
        String time = sdff.format(nowTime);
        return time + ".mp3";
    }

    private void recognizeVoice() {
        addSubscription(Observable.just(getVoicePath())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return BitmapFileUtils.getInstance().uploadFile(getVoicePath());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        dismissLoadingDialog();
                        // submit refuses to send until this URL is non-empty.
                        voiceUrl = s;
                        // The listener set in initStatusBar was built before any recording, so it
                        // is replaced here to point at the file just made.
                        voiceLayout.setVisibility(View.VISIBLE);
                        // play the file just recorded
                        voiceLayout.setOnClickListener(new PlayerMeidaVoice(context, "file://" + getVoicePath(), voicePlayView));
                    }
                }));
    }

    private void submit() {
        // The version name is read as a number once its dots are removed: "1.1.0" gives 110 and
        // passes, "1.0.9" gives 109 and is refused. Any other non-digit makes Integer.valueOf
        // throw.
        int userAppVersionCode = Integer.valueOf(VersionUtils.getVersionName(this).replace(".", ""));
        if (userAppVersionCode < 110) {
            showToast(getString(R.string.version_low_tip));
        } else {
            // Ampersands are escaped before apostrophes become a typographic quote. Trimming last
            // means text of only spaces counts as empty.
            content = contentInput.getText().toString().replace("&", "&amp;").replace("'", "’").trim();

            if (content.length() == 0 || voiceUrl.length() == 0) {
                showToast("内容语音不能为空");
            } else {
                showLoadingDialog(getString(R.string.upLoading));
                // Flag 0 posts a new activity. Any other flag, including 1 and 2, which only
                // change title and hint, sends a reply built from the intent extras.
                if (launchFlag == 0) {
                    submitActive();
                } else {
                    submitReply();
                }
            }
        }
    }

    private void submitReply() {
        Bundle bundle = getIntent().getExtras();
        String hwid = bundle.getString("HWID");
        String sch = bundle.getString("sch");
        String userId = bundle.getString("userid");
        String senderUserId = bundle.getString("senduserid");
        String prid = bundle.getString("prid");
        String typeId = bundle.getString("typeid");
        // Only the exact body "True" counts as success. Any other text is shown as an upload error
        // and the screen stays open.
        addSubscription(postRequest("schwebappapi.ashx", RequestParams.getReplyParams(hwid, sch, "3", content, voiceUrl, userId, senderUserId, prid, typeId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<String>(this) {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                if (s.equals("True")) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    showToast(getString(R.string.upLoading_error));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showToast(getString(R.string.exception_network_connection));
                            }

                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                            }
                        })
        );
    }

    private void submitActive() {
        String userId = userInfo.getUserId();
        // A non-empty APIURL extra sends the request with the older user id.
        if (apiUrl.length() != 0) {
            userId = userInfo.getOlderUserId();
        }
        addSubscription(applicationLike.createNameObservable(apiUrl, "schwebappapi.ashx",
                RequestParams.getActiveParams(voiceUrl, userId, content, userInfo.getUserType(),
                        userInfo.getClassId(), userInfo.getSchserid()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<String>(this) {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                if (s.equals("True")) {
                                    subscriptions.post("update", "");
                                    finish();
                                } else {
                                    showToast(getString(R.string.upLoading_error));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showToast(getString(R.string.exception_network_connection));
                            }

                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                            }
                        })
        );
    }

    private long getAvailableSpaceMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // Both factors are long, so large volumes do not overflow. For example, 2,621,440 free
        // blocks × 4096 bytes = 10,737,418,240 bytes, which is 10240 MB; the division rounds down.
        long availableSpare = (availableBlocks * blockSize) / 1024 / 1024;
        return availableSpare;
    }

    private String getVoicePath() {
        return voicePath;
    }

    public void checkNetworkAccess() {
        apiUrl = getIntent().getStringExtra("APIURL");
        recordButton = (ImageView) findViewById(R.id.record);
        voicePlayView = (ImageView) findViewById(R.id.voice_play);
        voiceLayout = (RelativeLayout) findViewById(R.id.voice);
        contentInput = (EditText) findViewById(R.id.content);
        sendButton = (TextView) findViewById(R.id.send);

        tvTitle.setText(getString(R.string.add_active));
        initToolbar(toolbar);
        voiceLayout.setVisibility(View.GONE);
        launchFlag = getIntent().getFlags();
        if (launchFlag == 1) {
            tvTitle.setText(getString(R.string.add_commit));
            contentInput.setHint(getString(R.string.please_add_commit));
        } else if (launchFlag == 2) {
            tvTitle.setText(getString(R.string.add_reply));
            contentInput.setHint(getString(R.string.please_add_reply));
        }
    }

    public void initStatusBar() {
        addSubscription(clickThrottle(sendButton)
                .subscribe(new DefaultSubscriber<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        submit();
                    }
                }));

        voiceLayout.setOnClickListener(new PlayerMeidaVoice(context, "file://" + getVoicePath(), voicePlayView));
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // only record when more than 10 MB are free
                if ((int) getAvailableSpaceMb() > 10) {
                    // At 10 MB free or less, touches are consumed but nothing is recorded.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A press during a running recording does nothing; STATE_IDLE and
                            // STATE_STOPPING both allow a new one.
                            if (recordState != STATE_RECORDING) {
                                File file = new File(StorageUtils.getStoragePath() + File.separator + "ElteRel" + File.separator + "voice" + File.separator);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                voicePath = StorageUtils.getStoragePath() + File.separator + "ElteRel" + File.separator + "voice" + File.separator + parseStatusResult("voi");
                                recorder = new MP3Recorder(new File(voicePath));
                                // The state must be RECORDING before the timer thread starts, or
                                // its loop would exit at once.
                                recordState = STATE_RECORDING;
                                startEmergencyActivity();

                                // start record task
                                try {
                                    recorder.start();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                recordThread = new Thread(recordTask);
                                recordThread.start();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (recordState == STATE_RECORDING) {
                                // STOPPING is set before the recorder stops so the timer thread
                                // leaves its loop. If the timer already stopped at 30 s, this
                                // branch is skipped.
                                recordState = STATE_STOPPING;
                                if (recordDialog.isShowing()) {
                                    voiceAnimation.stop();
                                    recordDialog.dismiss();
                                }
                                recorder.stop();
                                // A recording under one second is dropped without upload, and any
                                // earlier voiceUrl stays in place.
                                if (recordedSeconds < MIN_RECORD_SECONDS) {
                                    recordState = STATE_IDLE;
                                } else {
                                    showLoadingDialog(getString(R.string.loading));
                                    recognizeVoice();
                                }
                                break;
                            }

                        default:
                            break;
                    }
                }
                // Returning true for ACTION_DOWN is what makes the following ACTION_UP reach this
                // listener.
                return true;
            }
        });
    }

    /**
     * Shows the full-screen recording dialog and starts the animation held in the image's
     * background. That background must be an AnimationDrawable, or the cast throws.
     */
    void startEmergencyActivity() {
        recordDialog = new Dialog(context, R.style.DialogStyle);
        recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recordDialog.setContentView(R.layout.dialog_voice);
        dialogImageView = (ImageView) recordDialog.findViewById(R.id.dialog_img);
        voiceAnimation = (AnimationDrawable) dialogImageView.getBackground();
        voiceAnimation.start();
        recordDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendvoiceclasswork);
        ButterKnife.bind(this);
        addSubscription(RxPermissions.getInstance(this)
                .request(new String[]{"android.permission.RECORD_AUDIO"})
                .subscribe(isEnable -> onPermissionResult(isEnable)));
    }
}
