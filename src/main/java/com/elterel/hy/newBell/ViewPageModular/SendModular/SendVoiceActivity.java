/*
 * Records a voice reply while the record image is held down, then uploads the MP3 and posts the
 * reply text along with the returned file reference. A touch down creates a timestamped file under
 * the voice directory, starts MP3Recorder, shows an animated dialog and starts a timer thread; a
 * release or the 30 s limit stops recording, and takes under 1 s are discarded. The touch
 * listener, the timer thread and its handler coordinate through the static volatile RECODE_STATE
 * and recodeTime and through strPath. Sending chains two requests: the upload's first result
 * becomes imgurl in the HomeWork.ashx form, and success returns RESULT_OK.
 */
package com.elterel.hy.newBell.ViewPageModular.SendModular;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.BitmapHelp;
import com.elterel.hy.wsl.txedu.utils.PlayerMeidaVoice;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.czt.mp3recorder.MP3Recorder;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SendVoiceActivity extends SLActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleView)
    TextView titleView;

    @BindView(R.id.edtContent)
    EditText ediContent;
    @BindView(R.id.send)
    LinearLayout sendBT;
    @BindView(R.id.voice)
    RelativeLayout playVoice;
    @BindView(R.id.voice_play)
    ImageView voiceView;
    @BindView(R.id.record)
    ImageView record;

    /**
     * These three are replaced by each showVoiceDialog call. RECORD_ING is set just before that
     * call, so stopRecording always finds dialog non-null.
     */
    private ImageView dialog_img;
    private String modeType, serID, schID, userID, senduserID, prID, typeID;

    private static int RECORD_NO = 0; // 不在录音
    private static int RECORD_ING = 1; // 正在录音
    private static int RECODE_ED = 2; // 完成录音
    private static int MAX_TIME = 30; // 最长录制时间，单位秒
    private static int MIN_TIME = 1; // 最短录制时间，单位秒
    /**
     * Volatile, so the timer thread sees changes made on the main thread. Being static, the value
     * is shared by every instance of this activity.
     */
    private static volatile int RECODE_STATE = RECORD_NO; // 录音的状态
    /**
     * Seconds recorded, counted in 0.2 s steps by recordTimer. Compared against MIN_TIME on release.
     */
    private static volatile float recodeTime = 0.0f; // 录音的时间

    /**
     * Identifies the current timer thread; an older timer whose thread no longer matches stops
     * counting and leaves its loop.
     */
    private volatile Thread recordThread;
    private Context context = this;
    /**
     * An empty path means there is no usable recording; send() refuses to upload in that case.
     */
    private String strPath = "";
    private MP3Recorder mr; //录音


    private AnimationDrawable anim;
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_voice);
        ButterKnife.bind(this);

        // Flags are turned into a decimal string (flags 0 gives "0") and passed unchanged to the
        // MP3 upload.
        modeType = getIntent().getFlags() + "";
        Bundle bun = getIntent().getExtras();
        serID = bun.getString("HWID");
        schID = bun.getString("sch");
        userID = bun.getString("userid");
        senduserID = bun.getString("senduserid");
        prID = bun.getString("prid");
        typeID = bun.getString("typeid");

        titleView.setText("发表回复");
        initBackActivity(toolbar);

        initEvent();

    }

    @Override
    protected void onDestroy() {
        // Stops any recording still in progress so the recorder is stopped and its dialog closed
        // before the activity is torn down.
        stopRecording();
        super.onDestroy();
    }

    /** Stops a running recording (leaving RECORD_ING also ends the timer loop); false if none runs. */
    private boolean stopRecording() {
        if (RECODE_STATE != RECORD_ING) {
            return false;
        }
        RECODE_STATE = RECODE_ED;
        if (dialog.isShowing()) {
            anim.stop();
            dialog.dismiss();
        }
        mr.stop();
        return true;
    }

    private void initEvent() {
        sendBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // The URL is concatenated when the listener is built, so this one holds an empty path;
        // each successful start replaces it with the new file's path.
        playVoice.setOnClickListener(new PlayerMeidaVoice(context, "file://" + strPath, voiceView));

        record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Recording is only allowed with more than 10 MB free on external storage.
                // Otherwise a press is swallowed and nothing happens.
                if (event.getAction() != MotionEvent.ACTION_DOWN || (int) SdcarkSize() > 10) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A second press while RECORD_ING is ignored, so one recorder runs at
                            // a time.
                            if (RECODE_STATE != RECORD_ING) {
                                File voiceDir = new File(BitmapHelp.getSDPath() + File.separator + "ElteRel" + File.separator + "voice" + File.separator);
                                if (!voiceDir.exists()) {
                                    voiceDir.mkdirs();
                                }
                                strPath = BitmapHelp.getSDPath() + File.separator + "ElteRel" + File.separator + "voice" + File.separator + getFileName("voi");
                                mr = new MP3Recorder(new File(strPath));
                                // The state is set before the timer thread starts, because the
                                // timer's loop exits at once unless it sees RECORD_ING.
                                recodeTime = 0.0f;
                                RECODE_STATE = RECORD_ING;
                                showVoiceDialog();
                                try {
                                    mr.start();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    KLog.e("录音失败");
                                    strPath = "";
                                    subscriberVoice.onNext(false);
                                    RECODE_STATE = RECORD_NO;
                                    anim.stop();
                                    dialog.dismiss();
                                    break;
                                }
                                playVoice.setOnClickListener(new PlayerMeidaVoice(context, "file://" + strPath, voiceView));

                                // Each recording gets a new timer thread; assigning recordThread
                                // makes any earlier timer drop out on its next check.
                                recordThread = new Thread(recordTimer);
                                recordThread.start();

                                subscriberVoice.onNext(true);
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // If recordTimer already auto-stopped at MAX_TIME, the state is
                            // RECODE_ED and this release does nothing.
                            if (stopRecording()) {
                                // For example, a release after three 200 ms ticks leaves
                                // recodeTime near 0.6, which is below MIN_TIME of 1, so the file
                                // path is dropped and playback hidden; the state returns to
                                // RECORD_NO rather than staying RECODE_ED.
                                if (recodeTime < MIN_TIME) {
                                    RECODE_STATE = RECORD_NO;
                                    KLog.e("录音时间太短");
                                    strPath = "";
                                    subscriberVoice.onNext(false);
                                }

                            }
                            break;
                    }
                }
                // Consuming every event, even a press refused for low space, keeps the view
                // receiving the rest of the gesture, including the ACTION_UP that stops recording.
                return true;
            }
        });
    }

    /**
     * Called directly to enable or disable the send bar; both send paths disable it first and
     * re-enable it on any failure.
     */
    Subscriber<Boolean> subscriber = new Subscriber<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Boolean aBoolean) {
            KLog.e("设置是否可以点击");
            sendBT.setEnabled(aBoolean);
        }
    };

    /**
     * Called directly to show the play control after a recording starts and hide it when the take
     * fails or is too short.
     */
    Subscriber<Boolean> subscriberVoice = new Subscriber<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Boolean aBoolean) {
            playVoice.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Checks the text first, then that a recording exists, and only then uploads; either check
     * failing shows a toast and re-enables the bar.
     */
    private void send() {
        subscriber.onNext(false);
        final String content = ediContent.getText().toString();

        if (content.length() == 0) {
            showToast("请先输入内容");
            subscriber.onNext(true);
        } else if (strPath.length() == 0) {
            showToast("请录制语音后发送");
            subscriber.onNext(true);
        } else {
            // The upload's JSON response is reduced to one string. With code "200" and result
            // ["a"] it yields "a"; any other code, an empty array or a JSONException yields null,
            // which reaches the next subscriber as s.
            RxUtil.uploadMP3Observable(apiService, strPath, modeType, "file/mp3")
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            JSONObject jo;
                            JSONArray ja;
                            String str = null;
                            try {
                                jo = new JSONObject(s);
                                if (jo.getString("code").equals("200")) {
                                    ja = jo.getJSONArray("result");
                                    if (ja.length() > 0)
                                        str = ja.getString(0);
                                }
                            } catch (JSONException e) {
                                KLog.e(e.getMessage());
                            }
                            return str;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // The post request is started only after the upload result arrives on
                            // the main thread; it matches SendTextActivity's form except that Msg
                            // is the content field and imgurl is the upload result.
                            apiService.postRequestWithUrl("HomeWork.ashx",
                                    MultipartBody.Part.createFormData("t", "6"),
                                    MultipartBody.Part.createFormData("HWID", serID),
                                    MultipartBody.Part.createFormData("schid", schID),
                                    MultipartBody.Part.createFormData("filetype", ".mp3"),
                                    MultipartBody.Part.createFormData("Msg", content),
                                    MultipartBody.Part.createFormData("imgurl", s),
                                    MultipartBody.Part.createFormData("userid", userID),
                                    MultipartBody.Part.createFormData("senduserid", senduserID),
                                    MultipartBody.Part.createFormData("prid", prID),
                                    MultipartBody.Part.createFormData("typeid", typeID))
                                    .subscribeOn(Schedulers.io())
                                    .map(new Func1<String, Boolean>() {
                                        @Override
                                        public Boolean call(String s) {
                                            boolean flag;
                                            try {
                                                JSONObject jo = new JSONObject(s);
                                                flag = jo.getString("code").equals("200");
                                            } catch (JSONException e) {
                                                KLog.e(e.getMessage());
                                                flag = false;
                                            }
                                            return flag;
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                Intent data = new Intent();
                                                // Reports RESULT_OK with an empty intent to the
                                                // activity that started this one, then closes.
                                                setResult(RESULT_OK, data);
                                                finish();
                                            } else {
                                                showToast("发送失败，请稍后再试");
                                                subscriber.onNext(true);
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            KLog.e(throwable.getMessage());
                                            showToast("发送失败，请稍后再试");
                                            subscriber.onNext(true);
                                        }
                                    });
                        }
                    }, new Action1<Throwable>() {
                        // A failed upload shows the same toast as a failed post and re-enables the
                        // send bar.
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                            showToast("发送失败，请稍后再试");
                            subscriber.onNext(true);
                        }
                    });
        }
    }

    /**
     * 返回SD卡的可用空间大小
     *
     * @return 返回MB
     */
    private long SdcarkSize() {
        File pathFile = Environment.getExternalStorageDirectory();
        StatFs statfs = new StatFs(pathFile.getPath());

        long nBlocSize = statfs.getBlockSize();
        long nAvailaBlock = statfs.getAvailableBlocks();

        // Both factors are long, so the product cannot overflow int. For example, 5000 free blocks
        // of 4096 bytes give 20,480,000 bytes, and the integer divisions give 19 MB, not 19.5.
        return nAvailaBlock * nBlocSize / 1024 / 1024;

    }

    private String getAmrPath() {
        return strPath;
    }

    private String getFileName(String type) {
        Date date = new Date(System.currentTimeMillis());
        // SS prints milliseconds with at least two digits, so 5 ms becomes "05" and 123 ms becomes
        // "123"; the name begins with the literal text VOICE.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'VOICE'_yyyyMMdd_HHmmssSS", Locale.getDefault());
        return dateFormat.format(date) + ".mp3";
    }

    /**
     * Counts recorded time in 200 ms sleeps; after about 150 of them recodeTime reaches MAX_TIME,
     * the state becomes RECODE_ED and the handler is asked to stop the recorder.
     */
    private Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            recodeTime = 0.0f; // 重置录音时间
            while (RECODE_STATE == RECORD_ING && Thread.currentThread() == recordThread) { // 录音状态未结束，则循环计算录音的时间
                // A MAX_TIME of 0 would turn the time limit off.
                if (recodeTime >= MAX_TIME && MAX_TIME != 0) {

                    RECODE_STATE = RECODE_ED;
                    recordStopHandler.sendEmptyMessage(0);

                } else {
                    try {
                        Thread.sleep(200);
                        // A timer replaced during its sleep adds nothing, so it cannot inflate the
                        // newer recording's time.
                        if (Thread.currentThread() == recordThread) {
                            recodeTime += 0.2;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Created while the activity is constructed, so it is tied to the main thread's looper;
        // handleMessage can therefore safely close the dialog and stop the recorder that the timer
        // thread must not touch.
        Handler recordStopHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        KLog.e("录音时间超过最大时间，自动停止");
                        dialog.dismiss();
                        mr.stop();
                        break;
                }
            }
        };
    };


    /**
     * Builds a new full-screen, untitled dialog on each call. The cast requires the dialog_img
     * background in dialog_voice to be an AnimationDrawable, and the animation is started before
     * the dialog is shown.
     */
    void showVoiceDialog() {

        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_voice);
        dialog_img = (ImageView) dialog.findViewById(R.id.dialog_img);
        anim = (AnimationDrawable) dialog_img.getBackground();
        anim.start();
        dialog.show();
    }

}
