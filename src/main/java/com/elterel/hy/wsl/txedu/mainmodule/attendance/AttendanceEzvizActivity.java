/*
 * Plays back a recorded attendance clip from an Ezviz camera, starting at the moment the
 * attendance record was added. initView reads the record from the Intent and derives the title,
 * the date shown, the playback URL and the start Calendar. initEvent then asks for permissions; a
 * WiFi check or the user's consent leads to a server request for an app key and token, after which
 * preparePlay sets up EZUIKit and hands the URL to the player. The player callbacks fill the
 * timeline with recorded segments, seek to the start, keep the cursor in sync and pause once about
 * twenty seconds in.
 */
package com.elterel.hy.wsl.txedu.mainmodule.attendance;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.TAttendanceBean;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.Utils;
import com.elterel.hy.wsl.txedu.view.timeshaftbar.TimerShaftBar;
import com.elterel.hy.wsl.txedu.view.timeshaftbar.TimerShaftRegionItem;
import com.ezviz.stream.MD5Util;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.videogo.openapi.bean.EZRecordFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttendanceEzvizActivity extends BaseActivity {
    private static final String TAG = "AttendanceEzvizActivity";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.add)
    LinearLayout mAdd;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.day)
    TextView mDay;
    @BindView(R.id.player_ui)
    EZUIPlayer mEZUIPlayer;//萤石云播放器
    @BindView(R.id.img_start)
    ImageView mImgStart;
    @BindView(R.id.player_layout)
    RelativeLayout mPlayerLayout;
    @BindView(R.id.timershaft_bar)
    TimerShaftBar mTimerShaftBar;
    @BindView(R.id.line)
    View mLine;
    /**
     * Made visible by onPlayFail and hidden again at the start of every onViewClicked.
     */
    @BindView(R.id.id_view_cover)
    View mIdViewCover;
    /**
     * Set only by a successful getEzvizData response, just before preparePlay reads it.
     */
    private String appkey;
    private String accesstoken;
    /**
     * Taken from the record's videourl in initView and passed to the player as the last step of
     * preparePlay.
     */
    private String playUrl;
    /**
     * Rebuilt in onPrepared from the player's record files; stays null when that list is null or
     * empty.
     */
    private ArrayList<TimerShaftRegionItem> mTimeShaftItems;
    /**
     * Left null when addtime does not parse.
     */
    private Calendar startTime;
    /**
     * Keeps the automatic pause in onPlayTime to at most one per activity instance, since nothing
     * resets it.
     */
    private boolean isPausedOneTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation follows the device sensor; onConfigurationChanged adjusts the layout when a
        // new orientation is delivered to it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_ezviz);
        // Binding must come before initView and initEvent, which both use the annotated view
        // fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        Intent intent = getIntent();
        // The attendance_detail string resource is formatted with the stuName extra.
        mTvTitle.setText(getString(R.string.attendance_detail, intent.getStringExtra("stuName")));
        // The key_all extra carries the whole attendance record as JSON and is parsed with the
        // inherited gson field.
        TAttendanceBean bean = gson.fromJson(intent.getStringExtra("key_all"), TAttendanceBean.class);
        // addtime must be at least 19 characters; it is cut to its first 19 and its T replaced by
        // a space, so yyyy-MM-ddTHH:mm:ss plus any trailing fraction or zone becomes yyyy-MM-dd
        // HH:mm:ss, and the output pattern only widens the gap between date and time.
        mDay.setText(DateUtil.dateStrToDateStr("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd          HH:mm:ss",
                bean.addtime.substring(0, 19).replace("T", " ")));
        playUrl = bean.videourl;
        // Dragging the timeline to a new moment seeks the player to that Calendar.
        mTimerShaftBar.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarPosChanged(Calendar calendar) {
                mEZUIPlayer.seekPlayback(calendar);
            }

            @Override
            public void onTimerShaftBarDown() {

            }
        });
        mTimerShaftBar.setDragListener(new TimerShaftBar.DragListener() {
            @Override
            public void onDown() {
                mImgStart.setVisibility(View.GONE);
            }
        });//当触摸指针的时候，隐藏播放/暂停按钮
        // The parsed start time is needed only later, by onPrepared and onPlayTime.
        getStartTime(bean);
    }

    /**
     * 将addtime解析为回放的开始时间
     */
    private void getStartTime(TAttendanceBean bean) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Same trimming as the displayed date; any text past the 19th character is dropped,
            // and the device's default time zone is used for parsing.
            Date date = df.parse(bean.addtime.substring(0, 19).replace("T", " "));
            startTime = Calendar.getInstance();
            startTime.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取到accesstoken和appkey后，初始化播放器并设置播放地址
     */
    private void preparePlay() {
        // Uses the values returned by getEzvizData, so this method must run only after that
        // response.
        EZUIKit.initWithAppKey(getApplication(), appkey);
        EZUIKit.setAccessToken(accesstoken);
        mEZUIPlayer.setCallBack(new EZUIPlayer.EZUIPlayerCallBack() {
            @Override
            public void onPlaySuccess() {
                // The timeline stays hidden until playback first succeeds, and is then told to
                // refresh its play time from the player.
                mTimerShaftBar.setVisibility(View.VISIBLE);
                mTimerShaftBar.setRefereshPlayTimeWithPlayer();
                mImgStart.setVisibility(View.GONE);
            }

            @Override
            public void onPlayFail(EZUIError ezuiError) {
                // Any failure shows the cover view and a toast chosen by error code, then brings
                // back the start button so a tap can retry through onViewClicked.
                mIdViewCover.setVisibility(View.VISIBLE);
                switch (ezuiError.getErrorString()) {
                    case "UE103"://请求连接设备超时
                        Toast.makeText(AttendanceEzvizActivity.this, "请求连接设备超时，请检查网络后再重试", Toast.LENGTH_LONG).show();
                        break;
                    case "UE101"://同时播放人数过多
                        Toast.makeText(AttendanceEzvizActivity.this, "同时播放人数过多，请稍后再试", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(AttendanceEzvizActivity.this, "播放失败，请稍后再试", Toast.LENGTH_LONG).show();
                        break;
                }
                mImgStart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoSizeChange(int width, int height) {
            }


            @Override
            public void onPrepared() {
                // Each EZRecordFile becomes one timeline region with its start, end and record
                // type; with a null or empty list setTimeShaftItems is skipped, but playback still
                // starts.
                ArrayList<EZRecordFile> mlist = (ArrayList<EZRecordFile>) mEZUIPlayer.getPlayList();
                if (mlist != null && mlist.size() > 0) {
                    mTimeShaftItems = new ArrayList<>();
                    for (int i = 0; i < mlist.size(); i++) {
                        TimerShaftRegionItem timeShaftItem = new TimerShaftRegionItem(
                                mlist.get(i).getStartTime(),
                                mlist.get(i).getEndTime(),
                                mlist.get(i).getRecType()
                        );
                        mTimeShaftItems.add(timeShaftItem);
                    }
                    mTimerShaftBar.setTimeShaftItems(mTimeShaftItems);
                }
                mEZUIPlayer.startPlay();
                // Seeking to startTime right after starting aims playback at the attendance
                // moment.
                mEZUIPlayer.seekPlayback(startTime);

            }

            @Override
            public void onPlayTime(Calendar calendar) {
                if (calendar != null) {
                    mTimerShaftBar.setPlayCalendar(calendar);
                    // Each reported time moves the timeline cursor; elapsedMs is the offset from
                    // startTime.
                    long elapsedMs = calendar.getTimeInMillis() - startTime.getTimeInMillis();
//                    判断是否暂停过一次
                    if (!isPausedOneTime) {
                        // The 1000 ms window catches the first report between 20 and 21 seconds
                        // after the start, e.g. a report at 20400 ms pauses and shows the start
                        // button, and the flag keeps later reports, even after seeking back, from
                        // pausing again.
                        if (elapsedMs >= 20000 && elapsedMs <= 21000) {
                            mEZUIPlayer.pausePlay();
                            mImgStart.setVisibility(View.VISIBLE);
                            isPausedOneTime = true;
                        }
                    }
                }
            }

            @Override
            public void onPlayFinish() {
                // The start button comes back when playback ends, and onViewClicked then acts on
                // the player's status.
                mImgStart.setVisibility(View.VISIBLE);

            }
        });//设置播放回调
        // The URL is set after the callback is registered, so onPrepared and the other callbacks
        // are already in place.
        mEZUIPlayer.setUrl(playUrl);//设置播放地址
    }

    @Override
    public void initEvent() {
//        申请权限后判断网络状态
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        // granted is true only when all three permissions are granted; on denial nothing follows
        // and the player is never set up.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Only the exact string WiFi counts; any other network type asks the user
                        // first.
                        if ("WiFi".equals(Utils.getCurrentNetworkType(AttendanceEzvizActivity.this))) {
                            getEzvizData();
                        } else {
                            showNetWarn();
                        }
                    }
                });

    }

    /**
     * 向服务器获取appkey和accesstoken
     */
    private void getEzvizData() {
        // The request is signed with a minute-resolution timestamp: a fixed prefix plus the
        // yyyyMMddHHmm string is MD5-hashed and uppercased, and both the timestamp and the hash
        // are sent.
        String today = DateUtil.formatDate(new Date(), "yyyyMMddHHmm");
        String valiCode = MD5Util.getMD5String("YOUR_VALIDATION_SALT" + today).toUpperCase();
        // The call runs on an IO thread and its result is handled on the main thread, which
        // preparePlay needs because it works on the player view.
        addObservable(apiService.getEzvizData(today, valiCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    try {
                        JSONObject jo = new JSONObject(s);
                        // Only a code of 1 leads to preparePlay; another code, a missing key
                        // (JSONException) or a request error is only logged, leaving the screen
                        // without playback.
                        if (jo.getString("code").equals("1")) {
                            appkey = jo.getString("appkey");
                            accesstoken = jo.getString("token");
                            Log.d(TAG, "appkey and token received");
                            preparePlay();
                        } else {
                            KLog.e("code!=1，服务器错误");
                        }
                    } catch (JSONException e) {
                        KLog.e("json解析错误");
                    }
                }, throwable -> KLog.e("服务器获取账单错误")));

    }

    @Override
    protected void onStop() {
        super.onStop();
        mEZUIPlayer.stopPlay();//切页的时候把播放器关掉
        // The start button is shown, so returning to the screen offers a restart through
        // onViewClicked.
        mImgStart.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEZUIPlayer.releasePlayer();//销毁播放器
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is adjusted only here, when the activity receives the configuration change
        // itself.
        setSurfaceSize(newConfig);
    }

    /**
     * 设置播放器布局
     */

    private void setSurfaceSize(Configuration newConfig) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Landscape gives the player the full display size and hides the toolbar, date and
        // divider; portrait passes the full width with height 0 and shows them again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mEZUIPlayer.setSurfaceSize(dm.widthPixels, dm.heightPixels);
            mToolbar.setVisibility(View.GONE);
            mDay.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            mEZUIPlayer.setSurfaceSize(dm.widthPixels, 0);
            mToolbar.setVisibility(View.VISIBLE);
            mDay.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.player_ui, R.id.img_start})
    public void onViewClicked() {
        mIdViewCover.setVisibility(View.GONE);//首先取消禁止控件的点击

        // Each tap moves the player one step: stopped starts, playing pauses, paused resumes; any
        // other status changes nothing beyond hiding the cover.
        switch (mEZUIPlayer.getStatus()) {
            case EZUIPlayer.STATUS_STOP://开始播放
                mEZUIPlayer.startPlay();
                mImgStart.setVisibility(View.GONE);
                break;
            case EZUIPlayer.STATUS_PLAY://暂停
                mEZUIPlayer.pausePlay();
                mImgStart.setVisibility(View.VISIBLE);
                break;
            case EZUIPlayer.STATUS_PAUSE://恢复播放
                mEZUIPlayer.resumePlay();
                mImgStart.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 网络警告提示框
     */
    private void showNetWarn() {
        // Continue repeats the same server request as the WiFi path and Exit closes the activity;
        // dismissing the dialog any other way leaves the screen without playback.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前使用数据流量，是否继续观看？")
                .setNegativeButton("退出", (dialog, which) -> finish())
                .setPositiveButton("继续", (dialog, which) ->
                        getEzvizData())
                .show();
    }


}
