/*
 * Lists the device's videos in a grid so the user can pick one. At start the activity asks for
 * storage read permission and only sets up its views and clicks if the permission is granted.
 * Otherwise it closes. The media store is read on an io thread through RxJava, and each external
 * video goes through a queryAsayn task that adds it to mVideo and resets the grid adapter. The Rx
 * subscriber only uses the list's count to show or hide the tip panel. A click checks the size
 * limit, then either returns the path to the caller or opens SendVideoActivity.
 */
package com.elterel.hy.wsl.txedu.media;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.info.VideoInfo;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    /**
     * Filled only on the main thread from queryAsayn.onPostExecute, and every SelectVideoAdapter
     * is built over it.
     */
    List<VideoInfo> mVideo = new ArrayList<>();
    private SelectVideoAdapter adapter;
    /**
     * Read from the APIURL extra and passed on unchanged to SendVideoActivity.
     */
    private String apiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        ButterKnife.bind(this);

        // 请求权限
        addObservable(RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // initView and initEvent run only after the grant, because the query reads
                        // external storage. A denial closes the screen before any view is set up.
                        if (granted) {
                            initView();
                            initEvent();
                        } else {
                            finish();
                        }
                    }
                }));

    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        tvTitle.setText(getString(R.string.select_video));
        tvTip.setText("正在获取所有视频...请稍后");
        tvTip.setTextColor(getResources().getColor(android.R.color.holo_red_dark));

        apiUrl = getIntent().getStringExtra("APIURL");

        // The value from Observable.just only triggers the chain, and map ignores it. subscribeOn
        // moves the queries onto the io scheduler, and observeOn brings the result back to the
        // main thread.
        compositeSubscriptions.add(Observable.just(Constants.DEFAULT)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<VideoInfo>>() {
                    @Override
                    public List<VideoInfo> call(String s) {
                        List<VideoInfo> temp = new ArrayList<>();
                        String[] projection = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA};
                        ContentResolver cr = getContentResolver();
                        // External videos are queried only while storage is mounted. Internal
                        // videos are queried on every run.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                            while (cursor.moveToNext()) {
                                VideoInfo videoInfo = getVideoInfo(cursor);
                                // Each external video gets its own task. onPostExecute runs on the
                                // main thread, so the grid grows one video at a time while this
                                // loop continues.
                                new queryAsayn().execute(videoInfo);
                                temp.add(videoInfo);
                            }
                            cursor.close();
                        }
                        Cursor cursor = cr.query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, projection, null, null, null);
                        while (cursor.moveToNext()) {
                            VideoInfo videoInfo = getVideoInfo(cursor);
                            temp.add(videoInfo);
                        }
                        cursor.close();
                        return temp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<VideoInfo>>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tvTip.setText("获取本地视频信息错误");
                        rlTip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<VideoInfo> videoInfos) {
                        // An empty result, meaning no rows in either store, shows the no-videos
                        // tip. Otherwise the tip panel is hidden.
                        if (videoInfos.size() > 0) {
                            rlTip.setVisibility(View.GONE);
                        } else {
                            tvTip.setText("暂无本地视频");
                            rlTip.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    @NonNull
    private VideoInfo getVideoInfo(Cursor cursor) {
        // Column indexes 0 to 3 follow the projection order: name, size, duration and data path.
        String name = cursor.getString(0);
        long size = cursor.getLong(1);
        long duration = cursor.getLong(2);
        String data = cursor.getString(3);
        // The thumbnail is decoded from the file at the data path on the io thread. It can be null
        // when no frame can be extracted.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(data,
                MediaStore.Images.Thumbnails.MINI_KIND);
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setVedioName(name);
        videoInfo.setData(data);
        // Size and duration are kept as strings, and onItemClick parses the size back with
        // Long.valueOf.
        videoInfo.setDuration(duration + "");
        videoInfo.setSize(size + "");
        videoInfo.setThumImage(thumbnail);
        return videoInfo;
    }

    @Override
    public void initEvent() {
        gridview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoInfo video = adapter.getItem(position);

        // Size is in bytes, and the two integer divisions give whole megabytes. A file of 7235174
        // bytes gives 7065, then 6, and passes. A file of 7340032 bytes gives 7 and is rejected.
        if ((Long.valueOf(video.getSize()) / 1024 / 1024) > 6) {
            showToast("暂时无法上传6M以上的视频");
        } else {
            // flags 2 and 23 mean the caller expects the chosen file path as a result
            if (getIntent().getFlags() == 2
                    || getIntent().getFlags() == 23) {
                Intent intent = new Intent();
                intent.putExtra("filePath", video.getData());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(this, SendVideoActivity.class);
                intent.putExtra("APIURL", apiUrl);
                intent.putExtra("FILENAME", video.getData());
                // The incoming flags are copied so that SendVideoActivity sees the same mode
                // value.
                intent.setFlags(getIntent().getFlags());
                startActivity(intent);
                // Both branches finish, so the picker does not stay on the back stack.
                finish();
            }
        }
    }

    /**
     * doInBackground hands back one video. Every onPostExecute adds it to mVideo on the main
     * thread and then sets a new adapter over that same list.
     */
    public class queryAsayn extends AsyncTask<VideoInfo, Integer, List<VideoInfo>> {

        @Override
        protected void onPostExecute(List<VideoInfo> videoInfos) {
            super.onPostExecute(videoInfos);
            mVideo.addAll(videoInfos);
            // adapter is replaced after every video. onItemClick reads from the current one, and
            // each of them wraps mVideo.
            adapter = new SelectVideoAdapter(SelectVideoActivity.this, mVideo);
            gridview.setAdapter(adapter);
        }

        @Override
        protected List<VideoInfo> doInBackground(VideoInfo... videoInfos) {
            // Only the first argument is read, and the execute call above passes exactly one
            // video.
            return Collections.singletonList(videoInfos[0]);
        }
    }

}
