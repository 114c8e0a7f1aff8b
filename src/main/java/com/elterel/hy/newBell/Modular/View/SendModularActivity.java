/*
 * Collects the pieces of a post (title or link, text, photos, a date, a mark, a video or a
 * recorded voice clip, plus share and SMS choices) and hands them back to the calling screen
 * through setResult instead of sending them anywhere itself. initViews reads the "modeType" extra
 * and the intent flags to choose which inputs are visible and which fileType is reported.
 * initEvents wires the listeners, and send() checks only the inputs that are visible before
 * packing the result Intent. filePath, markCode, isShare, isSendMsg and time are shared by these
 * steps. Four Subscriber fields act as plain callbacks whose onNext updates one view each, and
 * voice recording keeps a static state field that is shared with a timer thread.
 */
package com.elterel.hy.newBell.Modular.View;

import android.Manifest;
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.Adapter.MarkAdapter;
import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.SendMsgPermissionBean;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.images.ShowPhotosAdapter;
import com.elterel.hy.wsl.txedu.info.TeacherCodeInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.BitmapHelp;
import com.elterel.hy.wsl.txedu.utils.PlayerMeidaVoice;
import com.elterel.hy.wsl.txedu.view.MoviePlayerView;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;
import com.czt.mp3recorder.MP3Recorder;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 发布模块
 */
public class SendModularActivity extends SLActivity implements com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.moviePlayerView)
    MoviePlayerView moviePlayerView;
    @BindView(R.id.iv_start)
    ImageView iv_start;
    @BindView(R.id.sendText)
    TextView sendText;
    /**
     * Root layout; touching it hides the soft keyboard.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.checkLable)
    TextView checkLable;
    @BindView(R.id.checkView)
    ImageView checkView;
    /**
     * Share toggle row, shown only in mode 5; each tap flips isShare.
     */
    @BindView(R.id.shareCircle)
    LinearLayout shareCircle;
    /**
     * Holder of the SMS switch; hidden for link posts, where the rest of sendMsg stays visible.
     */
    @BindView(R.id.switch_send)
    LinearLayout switch_send;
    @BindView(R.id.videoView)
    RelativeLayout videoView;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.edtTitle)
    EditText titleEdt;
    @BindView(R.id.edtContent)
    EditText contentEdt;
    @BindView(R.id.switch_message)
    Switch aSwitch;
    @BindView(R.id.grd)
    NoScrollGridView gridView;
    @BindView(R.id.noticeTxt)
    TextView noticeTxt;
    @BindView(R.id.time_picker)
    Button timeBT;
    @BindView(R.id.grd_mark)
    NoScrollGridView markGrid;
    @BindView(R.id.sendMsg)
    LinearLayout sendMsg;
    @BindView(R.id.send)
    LinearLayout send;
    @BindView(R.id.record)
    ImageView record;
    @BindView(R.id.voice_play)
    ImageView voice_play;
    /**
     * Record panel, shown only after the RECORD_AUDIO permission is granted; its visibility makes
     * a recording mandatory in send().
     */
    @BindView(R.id.voice_record)
    RelativeLayout voice_record;
    /**
     * Play control for the clip; subscriberVoice shows it after a good recording and hides it
     * after a failed or discarded one.
     */
    @BindView(R.id.voice)
    RelativeLayout voice;


    /**
     * Used as the Context for adapters, dialogs and PlayerMeidaVoice.
     */
    private Context context = this;
    /**
     * Created only when isSendPic is true, so the photo grid listener and send() read it only
     * while the grid is visible.
     */
    private ShowPhotosAdapter adapter;
    private static final int REQUEST_IMAGE = 2;//请求相册的标识码
    /**
     * Parsed with Integer.parseInt in initViews, so a missing or non-numeric extra throws there;
     * send() and getCanSendMsg also use it as a string.
     */
    private String modeType;//表示从那个模块跳转过来的
    /**
     * Starts as the first entry of "codelist" in modes 9 and 5 and changes on markGrid taps; it
     * stays "" in the other modes.
     */
    private String markCode = "";//当前选中的标记
    /**
     * Set to true only by getCanSendMsg when the server reports type "1"; it is returned to the
     * caller as "isSendMsg".
     */
    private boolean isSendMsg = false;
    private boolean isShare = false;
    private boolean isSendPic;
    private String title;

    private MarkAdapter markAdapter;

    /**
     * Supplies today's year, month and day as the picker's first selection.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Created only in mode 7, the only mode where timeBT is shown, so its click listener can use
     * it only then.
     */
    private DatePickerDialog datePickerDialog;
    private String DATEPICKER_TAG = "datepicker";
    /**
     * Holds "yyyy-MM-dd" after onDateSet; while it is empty, send() rejects the post if timeBT is
     * visible.
     */
    private String time = "";

    /**
     * Recording moves from RECORD_NO to RECORD_ING on press, and then to RECODE_ED when it stops;
     * a too-short clip goes back to RECORD_NO.
     */
    private static int RECORD_NO = 0;
    private static int RECORD_ING = 1;
    private static int RECODE_ED = 2;
    /**
     * With the timer's 0.2 s steps, the 30 s limit is reached after about 150 ticks.
     */
    private static int MAX_TIME = 30;   //最长录制时间，单位秒，0为无时间限制
    private static int MIN_TIME = 1;    //最短录制时间，单位秒，0为无时间限制，建议设为1
    /**
     * Written by the UI thread and by the timer thread, hence volatile; being static, it is shared
     * by every instance of this activity.
     */
    private static volatile int RECODE_STATE = RECORD_NO;
    /**
     * Seconds recorded so far, counted in 0.2 s steps by recordTimer and compared with MIN_TIME on
     * release.
     */
    private static volatile float recodeTime = 0.0f;
    private Dialog dialog;
    private ImageView dialog_img;
    private MP3Recorder mr;
    private AnimationDrawable anim;
    /**
     * Each new press replaces it, and any older timer thread sees it is no longer this thread and
     * stops counting and looping.
     */
    private volatile Thread recordThread;//录音计时线程


    private List<TeacherCodeInfo> codeList = new ArrayList<>();
    /**
     * Either the video path taken from the intent or the path of the mp3 being recorded; "" means
     * there is no usable recording.
     */
    private String filePath = "";
    /**
     * Stays 0 unless a mode 2 or mode 23 flag sets it, and is returned as "fileType".
     */
    private int fileType = 0;// 发布的文件类型


    /**
     * Binding must come before initViews, which touches the bound views, and initViews must come
     * before initEvents, because the voice listener takes filePath as it stands at that moment.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modular_send);
        ButterKnife.bind(this);
        initViews();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        // Stops the recorder and closes its dialog if the user leaves while still holding the
        // record button.
        stopRecording();
        super.onDestroy();
    }

    /** Stops a running recording (leaving RECORD_ING also ends the timer loop); false if none runs. */
    private boolean stopRecording() {
        // After the timer's automatic stop the state is already RECODE_ED, so this returns false
        // and the recorder is not stopped a second time.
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


    /**
     * Reads "modeType" and "title", fills the header, and then lets the mode switch show or hide
     * inputs; modes not listed keep the default layout.
     */
    private void initViews() {
        modeType = getIntent().getStringExtra("modeType");
        title = getIntent().getStringExtra("title");
        titleView.setText("发布" + title);
        initBackActivity(toolbar);

        switch (Integer.parseInt(modeType)) {
            case 9:
                // The first code is preselected both as markCode and by its "1" flag for
                // MarkAdapter; for example, ["A","B"] gives markCode "A" and flags "1","0".
                List<String> list = getIntent().getStringArrayListExtra("codelist");
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        markCode = list.get(i);
                    }
                    TeacherCodeInfo codeInfo = new TeacherCodeInfo();
                    codeInfo.setTeacherCode(list.get(i));
                    codeInfo.setIsSelect(i == 0 ? "1" : "0");
                    codeList.add(codeInfo);
                }
                markGrid.setVisibility(View.VISIBLE);
                markAdapter = new MarkAdapter(codeList, context);
                markGrid.setAdapter(markAdapter);
                break;
            case 15:
                titleEdt.setVisibility(View.GONE);
                break;
            case 7:
                titleEdt.setVisibility(View.GONE);
                timeBT.setVisibility(View.VISIBLE);
                datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
                break;
            case 2:
                sendMsg.setVisibility(View.GONE);
                titleEdt.setVisibility(View.GONE);
                // Within mode 2 the intent flags pick the kind of post; for example, flag 3 sets
                // fileType 2 and shows the video taken from the "filePath" extra.
                switch (getIntent().getFlags()) {
                    // The title field is reused for the link and is shown again, so send()
                    // requires it; the tap on noticeTxt opens a help page in IncludeWebActivity.
                    case 4:
                        fileType = 5;
                        titleEdt.setVisibility(View.VISIBLE);
                        titleEdt.setHint("请输入链接，不能为空");
                        sendMsg.setVisibility(View.VISIBLE);
                        switch_send.setVisibility(View.GONE);
                        noticeTxt.setText("*注：如何发布链接活动？点击这里学习*");
                        noticeTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SendModularActivity.this, IncludeWebActivity.class);
                                intent.putExtra("url", "http://link-tutorial.example/study");
                                intent.putExtra("title", getString(R.string.class_work_link_study_title));
                                startActivity(intent);
                            }
                        });

                        break;
                    case 0:
                        fileType = 4;
                        break;
                    case 1:
                        fileType = 1;
                        break;
                    case 3:
                        fileType = 2;
                        filePath = getIntent().getStringExtra("filePath");
                        videoView.setVisibility(View.VISIBLE);
                        iv_start.setVisibility(View.VISIBLE);
                        break;
                    case 2:

                        // The permission answer arrives asynchronously; until it is granted the
                        // record panel stays hidden, and a refusal closes the screen.
                        RxPermissions.getInstance(this)
                                .request(Manifest.permission.RECORD_AUDIO)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            fileType = 3;
                                            voice_record.setVisibility(View.VISIBLE);
                                        } else {
                                            finish();
                                        }
                                    }
                                });

                        break;

                }
                break;
            case 23:
                sendMsg.setVisibility(View.GONE);
                titleEdt.setVisibility(View.GONE);
                // Mode 23 supports only flag 1 (the video from "filePath", fileType 2) and flag 0
                // (fileType 1); other flags leave fileType at 0.
                switch (getIntent().getFlags()) {
                    case 1:
                        filePath = getIntent().getStringExtra("filePath");
                        fileType = 2;
                        videoView.setVisibility(View.VISIBLE);
                        iv_start.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        fileType = 1;
                        break;

                }

                break;

            case 5:
                sendMsg.setVisibility(View.GONE);
                shareCircle.setVisibility(View.VISIBLE);
                List<String> list1 = getIntent().getStringArrayListExtra("codelist");
                for (int i = 0; i < list1.size(); i++) {
                    if (i == 0) {
                        markCode = list1.get(i);
                    }
                    TeacherCodeInfo codeInfo = new TeacherCodeInfo();
                    codeInfo.setTeacherCode(list1.get(i));
                    codeInfo.setIsSelect(i == 0 ? "1" : "0");
                    codeList.add(codeInfo);
                }
                markGrid.setVisibility(View.VISIBLE);
                markAdapter = new MarkAdapter(codeList, context);
                markGrid.setAdapter(markAdapter);

                // Share starts unchecked for user type "T" and checked for everyone else, and
                // subscriberCheck draws the matching check image.
                if (BellSchApplication.getUserInfo().getUserType().equals("T")) {
                    isShare = false;
                    subscriberCheck.onNext(false);
                } else {
                    isShare = true;
                    subscriberCheck.onNext(true);
                }

                break;
        }


        // Without "isSendPic" the photo grid is hidden, and send() then skips the photo check and
        // returns an empty "url" list.
        isSendPic = getIntent().getBooleanExtra("isSendPic", false);

        if (isSendPic) {
            sendMsg.setVisibility(View.GONE);
            adapter = new ShowPhotosAdapter(SendModularActivity.this, new ArrayList<String>(), 20);
            gridView.setAdapter(adapter);
            adapter.firstLoad();
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Registers every listener; all of them run on the main thread.
     */
    private void initEvents() {

        //隐藏键盘
        ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false lets the touch go on to other handlers after the keyboard is
                // hidden.
                return false;
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        timeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.setVibrate(true);
                datePickerDialog.setYearRange(1985, 2028);
                datePickerDialog.setCloseOnSingleTapDay(false);
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
            }
        });

        // The last cell of the grid is treated as the add button; the current selection is passed
        // on so the picker can show it, and the result comes back in onActivityResult under
        // REQUEST_IMAGE.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // 如果点击了增加的图标
                if ((adapter.getCount() - 1) == i) {
                    Intent intent = new Intent(SendModularActivity.this, RCSelectImageActivity.class);
                    List<String> selectData = adapter.getDatas();
                    if (selectData.size() > 0) {
                        intent.putStringArrayListExtra("selectImg", (ArrayList<String>) selectData);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
            }
        });

        // Keeps a single selection; for example, tapping index 1 while index 0 is selected sets
        // the flags to "0","1" and markCode to B's code, while tapping the item that is already
        // selected changes nothing.
        markGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List<TeacherCodeInfo> list = markAdapter.getList();
                for (int j = 0; j < list.size(); j++) {
                    TeacherCodeInfo markInfo = list.get(j);
                    if (j == i) {
                        if (!markInfo.getIsSelect().equals("1")) {
                            markCode = markInfo.getTeacherCode();
                            list.get(j).setIsSelect("1");
                        }
                    } else {
                        if (markInfo.getIsSelect().equals("1")) {
                            list.get(j).setIsSelect("0");
                        }
                    }
                }
                markAdapter.notifyDataSetChanged();


            }
        });
        // Only switching on starts the permission check; if that check turns the switch off again,
        // this listener runs with b false and does nothing, so there is no loop.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    getCanSendMsg();
                }
            }
        });
        shareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShare = !isShare;
                subscriberCheck.onNext(isShare);
            }
        });

        // Built with filePath as it stands now, which is the video path or ""; each new recording
        // installs a fresh listener with the new path.
        voice.setOnClickListener(new PlayerMeidaVoice(context, "file://"+filePath, voice_play));

        record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Recording starts only with more than 10 MB free; otherwise a press is
                // swallowed. Returning true keeps the gesture, so ACTION_UP reaches this listener
                // after ACTION_DOWN.
                if (event.getAction() != MotionEvent.ACTION_DOWN || (int) SdcarkSize() > 10) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A second press while recording is ignored.
                            if (RECODE_STATE != RECORD_ING) {
                                File file = new File(BitmapHelp.getSDPath() + File.separator + "ElteRel" + File.separator + "voice" + File.separator);
                                if (!file.exists())
                                    file.mkdirs();
                                // The file name is stamped with the current time, so each press
                                // writes a new mp3 in the voice folder.
                                filePath = BitmapHelp.getSDPath() + File.separator + "ElteRel" + File.separator + "voice" + File.separator + getFileName("voi");
                                mr = new MP3Recorder(new File(filePath));
                                voice.setOnClickListener(new PlayerMeidaVoice(context, "file://"+filePath, voice_play));
                                // The state is set before the timer starts so that its loop runs;
                                // if start fails, the state, the path, the play control and the
                                // dialog are all reset.
                                RECODE_STATE = RECORD_ING;
                                showVoiceDialog();
                                try {
                                    mr.start();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    KLog.e("录音失败");
                                    filePath = "";
                                    subscriberVoice.onNext(false);
                                    RECODE_STATE = RECORD_NO;
                                    anim.stop();
                                    dialog.dismiss();
                                    break;
                                }
                                // Starting a new timer makes any older one stop, because its
                                // thread no longer matches recordThread.
                                recordThread = new Thread(recordTimer);
                                recordThread.start();
                                subscriberVoice.onNext(true);

                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // Release acts only if recording is still running; after an automatic
                            // stop at MAX_TIME the clip is kept. A release after three ticks (0.6
                            // s < MIN_TIME 1) clears filePath and hides the play control.
                            if (stopRecording()) {
                                if (recodeTime < MIN_TIME) {
                                    RECODE_STATE = RECORD_NO;
                                    KLog.e("录音时间太短");
                                    filePath = "";
                                    subscriberVoice.onNext(false);
                                }
                            }
                            break;
                    }
                }
                return true;
            }
        });
        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        });
        moviePlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        });
    }

    /**
     * Teachers ("T") with teaType "1" whose classId equals teaClassId are checked with the server;
     * for anyone else the switch is forced off without a request.
     */
    private void getCanSendMsg() {
        final UserInfo userInfo = BellSchApplication.getUserInfo();
        if (!"T".equals(userInfo.getUserType())||!"1".equals(userInfo.getTeaType())||!userInfo.getClassId().equals(userInfo.getTeaClassId())) {
            subscriberSendMsg.onNext(isSendMsg = false);
            return;
        }

        // io_main runs the request off the main thread and delivers the callbacks on the main
        // thread, where the dialogs and the switch can be updated.
        apiService.getCanSendMsg("32", userInfo.getSchserid(),modeType)
                .compose(RxSchedulersHelper.<String>io_main())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        new AlertDialog.Builder(context).setTitle("提示").setMessage("学校尚未开通发送短信功能").setNegativeButton("知道了", null).show();
                        subscriberSendMsg.onNext(isSendMsg = false);
                    }

                    @Override
                    public void onNext(String s) {
                        SendMsgPermissionBean data = BellSchApplication.getInstance().getGson().fromJson(s, SendMsgPermissionBean.class);
                        // Type "1" allows SMS, "2" means the quota is used up, and any other value
                        // means the feature is not enabled; each case also sets isSendMsg.
                        if (data.type.equals("1")) {
                            subscriberSendMsg.onNext(isSendMsg = true);
                        } else if (data.type.equals("2")){
                            new AlertDialog.Builder(context).setTitle("提示").setMessage("对不起，学校免费短信额度已经用完，请联系管理员").setNegativeButton("知道了", null).show();
                            subscriberSendMsg.onNext(isSendMsg = false);
                        }else {
                            new AlertDialog.Builder(context).setTitle("提示").setMessage("学校尚未开通发送短信功能").setNegativeButton("知道了", null).show();
                            subscriberSendMsg.onNext(isSendMsg = false);
                        }
                    }
                });
    }

    /**
     * The start button is hidden while the video plays and comes back when the player reports
     * completion.
     */
    private void startVideo() {
        iv_start.setVisibility(View.GONE);
        moviePlayerView.play(filePath, new MoviePlayerView.OnPlayCompletionListener() {
            @Override
            public void onPlayCompletion() {
                iv_start.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photos from the picker arrive under "android.intent.extra.RETURN_RESULT"; a list of more
        // than 9 is rejected as a whole and nothing is added.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 获取选择器返回的数据
            ArrayList<String> urls = data.getStringArrayListExtra("android.intent.extra.RETURN_RESULT");

            if (urls.size() <= 9) {
                adapter.addAllData(urls);
            } else {
                Toast.makeText(SendModularActivity.this, "图片已经超过最大值啦~", Toast.LENGTH_SHORT).show();
            }
            urls.clear();
        }
    }

    /*
    获取SD卡的剩余空间大小，返回MB
     */
    private long SdcarkSize(){
        File pathFile = Environment.getExternalStorageDirectory();
        StatFs statfs = new StatFs(pathFile.getPath());
        //获取SDCard上每个block的SIZE
        long nBlocSize = statfs.getBlockSize();
        //获取SDCard上可用的block数量
        long nAvailaBlock = statfs.getAvailableBlocks();
        //计算 SDCard 剩余大小MB
        return nAvailaBlock * nBlocSize/1024/1024;
    }

    /**
     * Created on the main thread, so the timer's message 0 is handled there; the state is already
     * RECODE_ED, so the later release finds nothing to stop and the clip is kept.
     */
    private Handler recordStopHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    KLog.e("录音时间超过最大时间，自动停止");
                    dialog.dismiss();
                    mr.stop();
                    break;
                default:
                    break;
            }
        }
    };

    private String getAmrPath() {
        return filePath;
    }

    /**
     * Produces "VOICE_" plus the date, "_", then hours, minutes, seconds and milliseconds, ending
     * in ".mp3".
     */
    private String getFileName(String type) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'VOICE'_yyyyMMdd_HHmmssSS", Locale.getDefault());
        return dateFormat.format(date) + ".mp3";
    }

    /**
     * Polls every 200 ms and adds 0.2 s only while it is still the current thread; at MAX_TIME
     * (unless MAX_TIME is 0) it sets RECODE_ED and posts message 0 once, and the loop then ends.
     */
    private Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            recodeTime = 0.0f;
            while (RECODE_STATE == RECORD_ING && Thread.currentThread() == recordThread) {
                if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
                    RECODE_STATE = RECODE_ED;
                    recordStopHandler.sendEmptyMessage(0);
                } else {
                    try {
                        Thread.sleep(200);
                        if (Thread.currentThread() == recordThread) {
                            recodeTime += 0.2;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        KLog.e(e.getMessage());
                    }
                }
            }
        }
    };

    /**
     * A new dialog is built for each recording, and stopRecording and the failure path later use
     * it and anim; the image background must be an AnimationDrawable, or the cast fails.
     */
    void showVoiceDialog() {
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_voice);
        dialog_img = (ImageView) dialog.findViewById(R.id.dialog_img);
        anim = (AnimationDrawable) dialog_img.getBackground();
        anim.start();
        dialog.show();
    }

    /**
     * The picker's month is zero-based, hence +1; the parse and format pass pads the value, so
     * year Y, month 2, day 5 becomes "Y-3-5" and then "Y-03-05", and if parsing fails the unpadded
     * text is kept.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        time = year + "-" + (month + 1) + "-" + day;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = format.parse(time);
            time = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timeBT.setText(time);
    }

    /**
     * 点击发布按扭
     */
    private void send() {

        subscriber.onNext(false);//设置发布按钮暂时不能点击


        UserInfo userInfo = BellSchApplication.getUserInfo();
        if (userInfo.getSchserid().length() == 0 || userInfo.getClassId().length() == 0 || userInfo.getUserId().length() == 0) {
            subscriber.onNext(true);
            showToast("获取您的用户信息失败，请注销重新登陆");
            return;
        }
        if (timeBT.getVisibility() == View.VISIBLE) {
            if (time == null || time.length() == 0) {
                subscriber.onNext(true);
                showToast("请先选择时间");
                return;
            }
        }

        String titleText = "";
        if (titleEdt.getVisibility() == View.VISIBLE) {
            titleText = titleEdt.getText().toString();
            if (titleText.length() == 0) {
                subscriber.onNext(true);
                showToast(title + "标题不能为空");
                return;
            }
        }


        String content = "";

        if (contentEdt.getVisibility() == View.VISIBLE) {
            content = contentEdt.getText().toString();
            if (content.length() == 0) {
                subscriber.onNext(true);
                showToast(title + "内容不能为空");
                return;
            }
        }

        ArrayList<String> list = new ArrayList<>();

        // modeType is compared as a string, so only modes "9" and "5" may post with no photo.
        String[] canNoPicArray = new String[]{"9", "5"};//模块9和5可以不选图片
        if (gridView.getVisibility() == View.VISIBLE) {
            list = adapter.getArrayListDatas();
            if (list.size() == 0 && !Arrays.asList(canNoPicArray).contains(modeType)) {
                subscriber.onNext(true);
                showToast("请先选择图片");
                return;
            }
        }

        if (voice_record.getVisibility() == View.VISIBLE) {
            if (filePath.length() == 0) {
                subscriber.onNext(true);
                showToast("请先录制语音");
                return;
            }
        }

        // The caller reads these keys; on success the activity finishes with the button still
        // disabled.
        Intent data = new Intent();
        data.putExtra("content", content);
        data.putStringArrayListExtra("url", list);
        data.putExtra("title", titleText);
        data.putExtra("isSendMsg", isSendMsg);
        data.putExtra("mark", markCode);
        data.putExtra("time", time);
        data.putExtra("filePath", filePath);
        data.putExtra("fileType", fileType);
        data.putExtra("isShare", isShare);

        setResult(RESULT_OK, data);
        finish();

    }



    /**
     * Fed directly through onNext rather than from an Observable, so onCompleted and onError are
     * never called here.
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
            voice.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Turns the send button on or off; send() uses it to block a second submission.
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
            send.setEnabled(aBoolean);
        }
    };


    /**
     * Draws the share checkbox from the boolean it receives; isShare itself is changed by the
     * callers.
     */
    Subscriber<Boolean> subscriberCheck = new Subscriber<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Boolean aBoolean) {
            checkView.setImageResource(aBoolean ? R.drawable.check_select : R.drawable.check_unselect);
        }
    };

    /**
     * Sets the switch to match the permission result; setting the value it already has does not
     * call the change listener again.
     */
    Subscriber<Boolean> subscriberSendMsg = new Subscriber<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Boolean aBoolean) {
            aSwitch.setChecked(aBoolean);
        }
    };
}
