/*
 * Lets the user hold a button to record an MP3 voice note, uploads it, and then sends it with
 * typed text to one of three endpoints chosen by the launch intent's flags. onCreate asks for
 * RECORD_AUDIO and only on consent runs initView, then initEvent. Pressing the record button
 * starts the recorder and a timer thread; releasing it, or reaching the 30-second limit through
 * the handler, stops the recorder and calls recognizeVoice. The uploaded URL is kept in voiceUrl,
 * which submit requires along with text before it dispatches by launchFlag. recordState and
 * recordedSeconds are static volatile fields shared by the UI thread and the timer thread.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import android.Manifest;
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

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.BitmapHelp;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.PlayerMeidaVoice;
import com.elterel.hy.wsl.txedu.utils.VersionUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.czt.mp3recorder.MP3Recorder;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Records a short MP3 while the record button is held and uploads it. It then sends the text plus
 * the uploaded voice URL as a new post, a reply, or (flag 3) a parent reminder.
 */
public class SendVoiceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Context context = this;
    private String voicePath;
    /**
     * Stays empty until an upload succeeds, so submit refuses to send before then.
     */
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
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    /**
     * Read from the intent's flags in initView and -1 only until then; it selects title, hint,
     * upload mode and endpoint.
     */
    private int launchFlag = -1;

    private static int STATE_IDLE = 0;              // idle state
    private static int STATE_RECORDING = 1;         // in recording
    private static int STATE_STOPPING = 2;          // stopping
    /**
     * Zero disables the limit, because the timer loop also checks that it is non-zero.
     */
    private static int MAX_RECORD_SECONDS = 30;     // max seconds per record
    private static int MIN_RECORD_SECONDS = 1;      // min seconds per record

    /**
     * Static, so every instance of this screen shares it; volatile because the timer thread reads
     * it while the UI thread writes it.
     */
    private static volatile int recordState = STATE_IDLE;             // current state
    /**
     * Written only by the timer thread in steps of 0.2 and read on the UI thread at release to
     * enforce the minimum length.
     */
    private static volatile float recordedSeconds = 0f;      // count of recorded seconds
    private Thread recordThread;

    /**
     * Timer run on its own thread for each recording: it sleeps 200 ms per tick while the state
     * stays RECORDING, so the 30-second limit is reached after about 150 ticks.
     */
    private Runnable recordTask = new Runnable() {
        @Override
        public void run() {
            recordedSeconds = 0;
            while (recordState == STATE_RECORDING) {
                if (recordedSeconds >= MAX_RECORD_SECONDS &&
                        MAX_RECORD_SECONDS != 0) {
                    // The handler sets STOPPING on the UI thread, where ACTION_UP also runs, so
                    // the recorder is stopped only once. This loop ends here.
                    handler.sendEmptyMessage(0);
                    break;
                } else {
                    try {
                        Thread.sleep(200);
                        recordedSeconds += 0.2;
                    } catch (InterruptedException e) {
                        // An interrupted sleep adds no time, and the loop goes on polling the
                        // state.
                        e.printStackTrace();
                    }
                }
            }
        }

        // Created together with the activity, so it is bound to that thread's looper and its
        // messages run on the UI thread rather than on the timer thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // This check skips the stop if the user released the button between the
                        // message being sent and being handled.
                        if (recordState == STATE_RECORDING) {
                            recordState = STATE_STOPPING;
                            recordDialog.dismiss();
                            recorder.stop();
                            // Unlike a release, this path uploads without the minimum-length check
                            // or a loading dialog, since the recording has reached the limit.
                            recognizeVoice();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

    };

    /**
     * Setup runs only after RECORD_AUDIO is granted; a refusal closes the screen.
     * initView must run first because initEvent uses the views it looks up.
     */
    private void onPermissionResult(Boolean isEnable) {
        if (isEnable) {
            initView();
            initEvent();
        } else {
            finish();
        }
    }

    /**
     * 生成录音文件名
     *
     * @return 文件名称
     */
    private String getFileName(String message) {
        Date nowTime = new Date(System.currentTimeMillis());
        // The quoted VOICE is literal text and the rest is the current time in the device locale;
        // .mp3 is appended below.
        SimpleDateFormat sdff = new SimpleDateFormat("'VOICE'_yyyyMMdd_HHmmssSS", Locale.getDefault());
        String time = sdff.format(nowTime);
        return time + ".mp3";
    }

    /**
     * The upload answers {"code":"200","result":["path"]}; the first path is the voice URL. Any
     * other answer leaves it empty.
     */
    private void recognizeVoice() {
        // Uploads the file at voicePath on an io thread, tagged with the module code from
        // getModeType; the JSON parsing also runs there, and the result is handled on the main
        // thread.
        addObservable(RxUtil.uploadMP3Observable(apiService, getVoicePath(), getModeType(), "file/mp3")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String url = "";
                        try {
                            JSONObject jo = new JSONObject(s);
                            if ("200".equals(jo.getString("code"))) {
                                JSONArray ja = jo.getJSONArray("result");
                                if (ja.length() > 0)
                                    url = ja.getString(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return url;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingDialog();
                        // Returns to idle after a failed upload; voiceUrl keeps whatever value it
                        // held before.
                        recordState = STATE_IDLE;
                        showToast(getString(R.string.upLoading_error));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        hideLoadingDialog();
                        // An empty string here, from a non-200 answer, still shows the play row,
                        // but submit will then refuse to send.
                        voiceUrl = s;
                        // The listener set in initEvent was built before any recording, so it
                        // is replaced here to point at the file just made.
                        voiceLayout.setVisibility(View.VISIBLE);
                        // play the file just recorded
                        voiceLayout.setOnClickListener(new PlayerMeidaVoice(context, "file://" + getVoicePath(), voicePlayView));
                    }
                }));
    }

    private void submit() {
        // The version name with its dots removed is read as a number: 1.1.0 gives 110, which
        // passes, while 1.0.9 gives 109 and only shows a tip.
        int userAppVersionCode = Integer.valueOf(VersionUtil.getVersion(this).replace(".", ""));
        if (userAppVersionCode < 110) {
            showToast(getString(R.string.version_low_tip));
        } else {
            // Ampersands and straight apostrophes are rewritten before trimming, e.g. Tom's & Co
            // becomes Tom’s &amp; Co.
            content = contentInput.getText().toString().replace("&", "&amp;").replace("'", "’").trim();

            if (content.length() == 0 || voiceUrl.length() == 0) {
                showToast("内容语音不能为空");
            } else {
                // This loading dialog is closed by the stopLoading override of whichever
                // subscriber the chosen submit method creates.
                showDialog(getString(R.string.upLoading));
                // Flag 0 posts a new activity and flag 3 a parent reminder. Any other flag,
                // including 1 and 2, which only change title and hint, sends a reply built from
                // the intent extras.
                if (launchFlag == 0) {
                    submitActive();
                } else if (launchFlag == 3) {
                    submitRemind();
                } else {
                    submitReply();
                }
            }
        }
    }

    private void submitReply() {
        // All reply fields come from the launching intent's extras; the fixed "3" is passed
        // alongside content and voiceUrl.
        Bundle bundle = getIntent().getExtras();
        String hwid = bundle.getString("HWID");
        String sch = bundle.getString("sch");
        String userId = bundle.getString("userid");
        String senderUserId = bundle.getString("senduserid");
        String prid = bundle.getString("prid");
        String typeId = bundle.getString("typeid");
        addObservable(createNameObservable("schwebappapi.ashx", ParameterUtil.getCommitVoiceStr(hwid, sch, "3", content, voiceUrl, userId, senderUserId, prid, typeId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<String>(this) {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                if (s.equals("True")) {
                                    // RESULT_OK tells the caller the reply went through, whereas
                                    // the other two paths post "update" instead.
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
                            public void stopLoading() {
                                hideLoadingDialog();
                            }
                        })
        );
    }

    private void submitActive() {
        String userId = userInfo.getUserId();
        // The request always passes apiUrl; when it is non-empty, the older user id is sent in
        // place of the current one.
        if (apiUrl.length() != 0) {
            userId = userInfo.getOlderUserId();
        }
        postUpdateWhenTrue(application.createNameObservable(apiUrl, "schwebappapi.ashx",
                ParameterUtil.getClassWorkVoiceStr(voiceUrl, userId, content, userInfo.getUserType(),
                        userInfo.getClassId(), userInfo.getSchserid())));
    }

    /**
     * A parent reminder with voice: the uploaded URL goes in the file field with type "3".
     */
    private void submitRemind() {
        // Needs CacheData.stuInfo to hold the current student, whose id is sent with the user's
        // class and school.
        postUpdateWhenTrue(createNameObservable("HY_ExhortHandler.ashx",
                ParameterUtil.sendRemindStr(userInfo.getUserId(), content, userInfo.getSchserid(),
                        userInfo.getClassId(), CacheData.stuInfo.getStuId(), voiceUrl, "3")));
    }

    /**
     * On "True" posts "update" and closes; any other text is shown as an upload error.
     */
    private void postUpdateWhenTrue(rx.Observable<String> request) {
        // Shared by submitActive and submitRemind: the answer is handled on the main thread, the
        // dialog is closed in stopLoading, and failures show a network connection error.
        addObservable(request
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<String>(this) {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                if (s.equals("True")) {
                                    mRxManage.post("update", "");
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
                            public void stopLoading() {
                                hideLoadingDialog();
                            }
                        })
        );
    }

    /**
     * The module the recording belongs to, used by the upload: 2 class activity, 21 reminder,
     * 9 homework commit and reply.
     */
    private String getModeType() {
        // Flags 1 and 2 and the unset -1 all fall through to 9.
        if (launchFlag == 0) {
            return "2";
        } else if (launchFlag == 3) {
            return "21";
        }
        return "9";
    }

    private long getAvailableSpaceMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // Converts the free bytes on external storage to whole megabytes: 5000 free blocks of 4096
        // bytes is 20,480,000 bytes, which becomes 19 MB after integer division.
        return (availableBlocks * blockSize) / 1024 / 1024;
    }

    private String getVoicePath() {
        return voicePath;
    }

    @Override
    public void initView() {
        apiUrl = getIntent().getStringExtra("APIURL");
        // Normalized to empty so that submitActive can test its length.
        if (apiUrl == null) {
            apiUrl = "";
        }
        recordButton = (ImageView) findViewById(R.id.record);
        voicePlayView = (ImageView) findViewById(R.id.voice_play);
        voiceLayout = (RelativeLayout) findViewById(R.id.voice);
        contentInput = (EditText) findViewById(R.id.content);
        sendButton = (TextView) findViewById(R.id.send);

        // The default title, kept for flag 0 and for any flag not listed below.
        tvTitle.setText(getString(R.string.add_active));
        initBackActivity(toolbar);
        voiceLayout.setVisibility(View.GONE);
        // The launch mode travels as the intent's flags rather than as an extra.
        launchFlag = getIntent().getFlags();
        if (launchFlag == 1) {
            tvTitle.setText(getString(R.string.add_commit));
            contentInput.setHint(getString(R.string.please_add_commit));
        } else if (launchFlag == 2) {
            tvTitle.setText(getString(R.string.add_reply));
            contentInput.setHint(getString(R.string.please_add_reply));
        } else if (launchFlag == 3) {
            tvTitle.setText(getString(R.string.add_remind));
        }
    }

    @Override
    public void initEvent() {
        addObservable(getRxViewClickThrowFirstObservable(sendButton)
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
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A second press is ignored while a recording is running.
                            if (recordState != STATE_RECORDING) {
                                File file = new File(BitmapHelp.getSDPath() + File.separator + "ElteRel" + File.separator + "voice" + File.separator);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // Each press gets a fresh time-stamped file in the directory
                                // created above; getVoicePath returns it for upload and playback.
                                voicePath = BitmapHelp.getSDPath() + File.separator + "ElteRel" + File.separator + "voice" + File.separator + getFileName("voi");
                                recorder = new MP3Recorder(new File(voicePath));
                                // Set before the dialog and the recorder start, so the failure
                                // branch can undo it and the timer thread finds RECORDING when it
                                // begins.
                                recordState = STATE_RECORDING;
                                showVoiceDialog();

                                // start record task
                                try {
                                    recorder.start();
                                } catch (IOException | RuntimeException e) {
                                    e.printStackTrace();
                                    // On a failed start, the state, animation and dialog are
                                    // rolled back and no timer thread is started.
                                    recordState = STATE_IDLE;
                                    voiceAnimation.stop();
                                    recordDialog.dismiss();
                                    break;
                                }
                                // A new thread for each recording; recordTask resets
                                // recordedSeconds to zero when it starts.
                                recordThread = new Thread(recordTask);
                                recordThread.start();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (recordState == STATE_RECORDING) {
                                // Set first so that the timer loop exits and a pending handler
                                // message skips its own stop, keeping recorder.stop to a single
                                // call.
                                recordState = STATE_STOPPING;
                                if (recordDialog.isShowing()) {
                                    voiceAnimation.stop();
                                    recordDialog.dismiss();
                                }
                                recorder.stop();
                                // Recordings under one second are dropped without upload, e.g. a
                                // release after 0.8 s; the count moves in 0.2 steps, so a release
                                // at 1.1 s reads about 1.0 and is uploaded.
                                if (recordedSeconds < MIN_RECORD_SECONDS) {
                                    recordState = STATE_IDLE;
                                } else {
                                    showDialog(getString(R.string.loading));
                                    recognizeVoice();
                                }
                                // This break sits inside the if; when nothing is recording, the
                                // case falls through to default, which does nothing.
                                break;
                            }

                        default:
                            break;
                    }
                }
                // Consuming the down event is what makes the button receive the later ACTION_UP.
                return true;
            }
        });
    }

    void showVoiceDialog() {
        // A new dialog for each recording; the image's background must be an AnimationDrawable,
        // since it is cast and started.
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
        // Binding comes first because initView, run later from the permission callback, uses
        // tvTitle and the toolbar.
        ButterKnife.bind(this);
        // The views get no listeners until the user answers, and a refusal finishes the activity.
        addObservable(RxPermissions.getInstance(this)
                .request(new String[]{Manifest.permission.RECORD_AUDIO})
                .subscribe(isEnable -> onPermissionResult(isEnable)));
    }

    @Override
    protected void onDestroy() {
        // Leaving mid-recording stops the recorder and closes the dialog; setting IDLE also ends
        // the timer loop, and because the state is static it would otherwise carry over to the
        // next instance.
        if (recordState == STATE_RECORDING) {
            recordState = STATE_IDLE;
            if (recorder != null) {
                recorder.stop();
            }
            if (recordDialog != null && recordDialog.isShowing()) {
                voiceAnimation.stop();
                recordDialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
