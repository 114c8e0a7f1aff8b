/*
 * Lets the user choose a video from the device media store and hands it on for sending. Once
 * storage-read permission is granted, an io-thread job queries external storage (when mounted) and
 * internal storage, and builds a VideoInfo with a thumbnail for each row. Back on the main thread,
 * the list fills the grid, or a tip is shown when the list is empty or the job fails. Tapping a
 * video over 3 MiB only shows a toast. Any other tap opens SendVideoActivity and closes this
 * screen. Denying the permission closes the screen at once.
 */
package com.elterel.hy.wsl.elterel.media;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.info.VideoInfo;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 从媒体文件中选择视频
 */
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
     * Read from the "APIURL" extra in checkNetworkAccess and passed unchanged to
     * SendVideoActivity.
     */
    private String apiUrl;
    /**
     * Assigned only when the query finds at least one video; onItemClick reads the tapped entry
     * from it.
     */
    private VideoAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        ButterKnife.bind(this);
        // Views are already bound at this point, because the permission result goes on to set
        // texts and the grid listener.
        startEmergencyActivity();
    }

    @TargetApi(16)
    private void startEmergencyActivity() {
        addSubscription(RxPermissions.getInstance(this).request(
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> onPermissionResult(granted)));
    }

    /**
     * On a grant, the list loads and item clicks are wired. On a denial, the activity finishes
     * without querying.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            checkNetworkAccess();
            initStatusBar();
        } else {
            finish();
        }
    }

    public void checkNetworkAccess() {
        initToolbar(toolbar);
        tvTitle.setText(getString(R.string.select_video));
        tvTip.setText("暂无视频");
        apiUrl = getIntent().getStringExtra("APIURL");
        // The "default" string only starts the chain and is ignored by map. subscribeOn(io) keeps
        // cursor reads and thumbnail decoding off the main thread, while observeOn(mainThread)
        // lets onNext and onError touch views.
        compositeSubscription.add(Observable.just("default")

                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<VideoInfo>>() {
                    @Override
                    public List<VideoInfo> call(String s) {
                        List<VideoInfo> videos = new ArrayList<>();
                        String[] mediaColumns = new String[]{
                                MediaStore.Video.Media.DISPLAY_NAME,
                                MediaStore.Video.Media.SIZE,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.DATA
                        };
                        ContentResolver mContentResolver = getContentResolver();
                        VideoInfo videoInfo;
                        Cursor cursor;

                        //获取外部存储的视频文件
                        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                            // The column order in mediaColumns fixes the indexes buildVideoInfo
                            // reads: 0 name, 1 size, 2 duration, 3 path.
                            cursor = mContentResolver.query(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    mediaColumns, null, null, null);
                            while (cursor.moveToNext()) {
                                videoInfo = buildVideoInfo(cursor);
                                videos.add(videoInfo);
                            }
                            cursor.close();
                        }
                        //获取内部存储的视频文件
                        cursor = mContentResolver
                                .query(MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                                        mediaColumns, null, null, null);

                        while (cursor.moveToNext()) {
                            videoInfo = buildVideoInfo(cursor);
                            videos.add(videoInfo);
                        }
                        cursor.close();
                        return videos;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<VideoInfo>>(this) {


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the grid gets no adapter and only the tip is shown.
                        rlTip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<VideoInfo> list) {
                        // With an empty list the adapter stays null and the tip is shown instead
                        // of the grid.
                        if (list.size() > 0) {
                            adapter = new VideoAdapter(SelectVideoActivity.this, list);
                            gridview.setAdapter(adapter);
                        } else {
                            rlTip.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    public void initStatusBar() {
        // Item clicks are registered only after permission is granted.
        gridview.setOnItemClickListener(this);
    }

    /**
     * Reads the current cursor row by position and decodes a mini thumbnail from the file path.
     * Size and duration are stored as decimal strings, for example a size of 2097152 bytes becomes
     * "2097152".
     */
    private VideoInfo buildVideoInfo(Cursor cursor) {
        String name = cursor.getString(0);
        long size = cursor.getLong(1);
        long duration = cursor.getLong(2);
        String path = cursor.getString(3);

        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);

        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setVedioName(name);
        videoInfo.setData(path);
        videoInfo.setDuration(duration + "");
        videoInfo.setSize(size + "");
        videoInfo.setThumImage(bitmap);
        return videoInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoInfo videoInfo = adapter.getVideoInfo(position);

        /** 暂时设置不能发送大于3M的文件 */
        if (Long.valueOf(videoInfo.getSize()) > 3L * 1024 * 1024) {
            showToast("暂时无法上传3M以上的视频");
            return;
        }

        Intent intent = new Intent(this, SendVideoActivity.class);
        intent.putExtra("APIURL", apiUrl);
        intent.putExtra("FILENAME", videoInfo.getData());
        // The next activity starts with the same flags this one was launched with.
        intent.setFlags(getIntent().getFlags());
        startActivity(intent);
        // Finishing here means Back from SendVideoActivity does not return to the picker.
        finish();
    }
}
