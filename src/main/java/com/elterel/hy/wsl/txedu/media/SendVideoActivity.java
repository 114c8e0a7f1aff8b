/*
 * Shows a recorded video from a file path passed in the launching intent, lets the user play it
 * and type a caption, and on send reads the whole file into a Base64 string on an IO thread. Back
 * on the main thread, the intent's flags value picks the target. 0 and 1 put a placeholder at the
 * head of a cached list under a built key and hand the upload to UpLoadModuleService through
 * intent extras before closing. 2 posts the Base64 video inline to HY_ExhortHandler.ashx and
 * closes only on a success reply. The background read sets mVideoUrl, which the send methods read
 * afterwards.
 */
package com.elterel.hy.wsl.txedu.media;

import android.content.Context;
import android.content.Intent;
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

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.BaseEntity;
import com.elterel.hy.wsl.txedu.info.AllClassCircleInfo;
import com.elterel.hy.wsl.txedu.info.ClassWorkInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.service.UpLoadModuleService;
import com.elterel.hy.wsl.txedu.utils.DateUtils;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.elterel.hy.wsl.txedu.view.MoviePlayerView;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SendVideoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    private Context context = this;
    private String fileName;
    private EditText editText;
    private TextView send;
    /**
     * Read once when the activity object is built; every send method takes its ids, name and photo
     * from this instance.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    /**
     * Set to the local file path only after the file has been read and encoded; stays "" if the
     * read fails.
     */
    String mVideoUrl = "";
    String mNetUrl = "";
    private MoviePlayerView moviePlayerView;
    /**
     * The launching intent's flags used as a mode: 0 goes to sendClassWorkVideo, 1 to
     * sendClassCircle, 2 to sendRemind and also changes the title.
     */
    private int flag;
    /**
     * Forwarded to the upload service; a non-empty value also makes sendClassWorkVideo use
     * getOlderUserId as the user id.
     */
    private String apiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendvideo);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        tvTitle.setText("添加视频");
        this.fileName = getIntent().getStringExtra("FILENAME");
        this.apiUrl = getIntent().getStringExtra("APIURL");
        send = (TextView) findViewById(R.id.send);
        editText = (EditText) findViewById(R.id.content);
        moviePlayerView = (MoviePlayerView) findViewById(R.id.moviePlayerView);
        // VideoRecorderActivity copies its own intent flags here, so the mode travels as the
        // intent's flags rather than as an extra.
        flag = getIntent().getFlags();
        if (flag == 2) {
            tvTitle.setText("发布视频叮咛");
        }
    }

    @Override
    public void initEvent() {
        // Each click delivered by this observable runs send(); the subscription is registered
        // through addObservable.
        addObservable(getRxViewClickThrowFirstObservable(send).subscribe(new DefaultSubscriber<Void>(this) {
            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                send();
            }
        }));
        // The play overlay starts visible, and both the overlay and the player view start
        // playback.
        ivStart.setVisibility(View.VISIBLE);
        ivStart.setOnClickListener(new View.OnClickListener() {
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

    private void startVideo() {
        // The overlay is hidden during playback and shown again by the completion callback.
        ivStart.setVisibility(View.GONE);
        moviePlayerView.play(fileName, new MoviePlayerView.OnPlayCompletionListener() {
            @Override
            public void onPlayCompletion() {
                ivStart.setVisibility(View.VISIBLE);
            }
        });
    }

    private String getContent() {
        // "&" becomes "&amp;" and a straight apostrophe becomes a typographic one, then the text
        // is trimmed. For example, " Tom's A&B " becomes "Tom’s A&amp;B".
        String text = editText.getText().toString().replace("&", "&amp;");
        return text.replace("'", "’").trim();
    }

    //发送动态
    private void send() {
        // The check uses the raw text, so whitespace-only input such as "   " passes and
        // getContent later turns it into "".
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            // The loading dialog opens before the background read; error paths and sendRemind
            // close it.
            showDialog(getString(R.string.upLoading));
            compressData();
        } else {
            showToast("请添加内容");
        }
    }

    //在子线程中读取视频并转为Base64后再发送
    private void compressData() {
        // Constants.DEFAULT is only a seed value for the chain; it ends up in mNetUrl after a
        // successful read.
        Observable.just(Constants.DEFAULT)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String baseStr) {
                        String encoded = "";
                        File file = new File(fileName);
                        FileInputStream inputFile = null;
                        try {
                            inputFile = new FileInputStream(file);
                            // The buffer is sized to the whole file, and Base64 adds about a third
                            // plus line breaks. A 30,000,000-byte file becomes 40,000,000
                            // characters before newlines, so a large file can raise
                            // OutOfMemoryError, which is caught below.
                            byte[] buffer = new byte[(int) file.length()];
                            inputFile.read(buffer);
                            inputFile.close();
                            encoded = Base64.encodeToString(buffer, Base64.DEFAULT);

                            mVideoUrl = fileName;
                            mNetUrl = baseStr;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // Failures come back as marker strings through onNext instead of
                            // onError, so the main-thread subscriber can show a message for each
                            // kind.
                            encoded = "FileNotFoundException";
                        } catch (OutOfMemoryError e0) {
                            encoded = "OutOfMemoryError";
                        } catch (IOException e) {
                            e.printStackTrace();
                            encoded = null;
                        } finally {
                            // This close covers paths where read throws before the close inside
                            // the try block.
                            if (inputFile != null) {
                                try {
                                    inputFile.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return encoded;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    // An error from the chain itself dismisses the dialog and shows a generic
                    // upload error.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog_load.dismiss();
                        showToast(getString(R.string.upLoading_error));
                    }

                    @Override
                    public void onNext(String baseStr) {
                        if ("FileNotFoundException".equals(baseStr)) {
                            dialog_load.dismiss();
                            showToast("未找到相应视频");
                        } else if ("OutOfMemoryError".equals(baseStr)) {
                            dialog_load.dismiss();
                            showToast("视频太大无法上传");
                        } else {
                            // Only 0, 1 and 2 start a send; any other flags value leaves the
                            // result unused.
                            if (flag == 0) {
                                sendClassWorkVideo(baseStr, getContent());
                            } else if (flag == 1) {
                                sendClassCircle(baseStr);
                            } else if (flag == 2) {
                                sendRemind(baseStr, getContent());
                            }
                        }
                    }
                });
    }

    /**
     * 发送叮咛
     *
     * @param video   视频Base64数据
     * @param content 文本内容
     */
    private void sendRemind(String video, String content) {
        // The Base64 video goes inline in the request body, with type "2" and the student id from
        // CacheData.stuInfo; both outcomes hide the loading dialog.
        addObservable(apiService.requestByName("HY_ExhortHandler.ashx",
                RequestBodyUtil.getStringBody(ParameterUtil.sendRemindStr(user.getUserId(), content,
                        user.getSchserid(), user.getClassId(), CacheData.stuInfo.getStuId(), video, "2")))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void _onError(String message) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void _onNext(String s) {
                        hideLoadingDialog();
                        // Only a reply equal to Constants.TRUE counts as success; any other reply
                        // leaves the screen open with an error toast.
                        if (Constants.TRUE.equals(s)) {
                            mRxManage.post("update", "");
                            finish();
                        } else {
                            showToast(getString(R.string.send_error));
                        }
                    }
                }));
    }

    /**
     * The Base64 string is not used here; the service receives the local path in mVideoUrl
     * instead.
     */
    private void sendClassCircle(String baseStr) {
        // The current milliseconds serve as the id for both the cache placeholder and the service
        // extras.
        String serid = String.valueOf(System.currentTimeMillis());
        String time = DateUtils.getStringDate(System.currentTimeMillis());
        String content = getContent();
        String userId = user.getUserId();
        String classId = user.getClassId();
        String userType = user.getUserType();
        // A "P" user posts with the student's id and class from CacheData.stuInfo and user type
        // "S".
        if (user.getUserType().equals("P")) {
            userId = CacheData.stuInfo.getStuId();
            classId = CacheData.stuInfo.getClassId();
            userType = "S";
        }
        // Class id comes before user type here, e.g. class "C1" and type "T" give "class_workC1T".
        String key = "class_work" + BellSchApplication.getUserInfo().getClassId()
                + BellSchApplication.getUserInfo().getUserType();
        if (ModuleCache.sListCacche.containsKey(key) && ModuleCache.sListCacche.get(key).size() > 0) {
            // A list of 5 drops index 4, leaving 4, and the insert below brings it back to 5;
            // longer lists lose only that one item.
            if (ModuleCache.sListCacche.get(key).size() >= 5) {
                ModuleCache.sListCacche.get(key).remove(4);
            }
            ModuleCache.sListCacche.get(key).add(0, new AllClassCircleInfo(serid, userId, getContent(), time,
                    mVideoUrl, user.getUserType(), Build.MODEL, user.getUsername(), user.getUserPhoto()));
            // Listeners get "update" with "true" only when a placeholder was inserted.
            mRxManage.post("update", "true");
        }

        // The upload runs in the service with flag "2"; sendClassWorkVideo uses "4".
        Intent intent = new Intent(this, UpLoadModuleService.class);
        intent.putExtra("flag", "2");
        intent.putExtra("locatvideourl", mVideoUrl);
        intent.putExtra("serid", serid);
        intent.putExtra("uid", userId);
        intent.putExtra("datetime", time);
        intent.putExtra("schid", user.getSchserid());
        intent.putExtra("contents", content);
        intent.putExtra("usertype", userType);
        intent.putExtra("mobileName", Build.MODEL);
        intent.putExtra("classid", classId);
        intent.putExtra("username", user.getUsername());
        intent.putExtra("apiUrl", apiUrl);
        intent.putExtra("key", key);
        startService(intent);
        // The activity closes right away while the service carries on with the upload.
        finish();
    }

    /**
     * The Base64 argument is not used here either; only the local path and caption go to the cache
     * and the service.
     */
    private void sendClassWorkVideo(String baseStr, String content) {
        String userId = user.getUserId();
        if (apiUrl.length() != 0) {
            userId = user.getOlderUserId();
        }
        String serid = String.valueOf(System.currentTimeMillis());
        KLog.e("假时间的id是：" + serid);
        String time = DateUtils.getStringDate(System.currentTimeMillis());
        String userName = user.getUsername();
        String userPhoto = user.getUserPhoto();
        String type = "2";
        // User type comes before class id here, e.g. type "T" and class "C1" give "class_workTC1".
        String key = "class_work" + BaseEntity.BaseBean.mUserInfo.getUserType()
                + BaseEntity.BaseBean.mUserInfo.getClassId();
        // The cache placeholder is added only when a non-empty cached list exists for the key.
        if (ModuleCache.sListCacche.containsKey(key) && ModuleCache.sListCacche.get(key).size() > 0) {
            if (ModuleCache.sListCacche.get(key).size() >= 5) {
                ModuleCache.sListCacche.get(key).remove(4);
            }
            KLog.e("添加本地班级活动,key:" + key);
            // The string "2" is passed both as the second argument after "0" and as the tenth
            // argument, and "0" is the read flag also sent as "isread".
            ModuleCache.sListCacche.get(key).add(0, new ClassWorkInfo(content, serid, time, userName,
                    userPhoto, "0", type, mVideoUrl, userId, type, apiUrl));
            mRxManage.post("update", "true");
        }

        // Flag "4" goes to the service with the same serid, time and key as the placeholder.
        Intent intent = new Intent(this, UpLoadModuleService.class);
        intent.putExtra("flag", "4");
        intent.putExtra("content", content);
        intent.putExtra("serid", serid);
        intent.putExtra("dateTime", time);
        intent.putExtra("userName", userName);
        intent.putExtra("userphoto", userPhoto);
        intent.putExtra("isread", "0");
        intent.putExtra("Mobilename", Build.MODEL);
        intent.putExtra("mVideoUrl", mVideoUrl);
        intent.putExtra("type", type);
        intent.putExtra("userid", userId);
        intent.putExtra("apiUrl", apiUrl);
        intent.putExtra("key", key);
        startService(intent);
        finish();
    }
}
