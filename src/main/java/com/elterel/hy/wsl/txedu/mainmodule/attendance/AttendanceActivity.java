/*
 * Shows the detail of one attendance record: its time, a photo and a video thumbnail. initView
 * parses the "key_all" JSON extra into a TAttendanceBean, formats its time and shows the photo or
 * a no-photo label. When the record has a video, it builds a thumbnail off the main thread and
 * then shows the thumbnail with a play icon. Tapping the photo opens a photo viewer with imgUrl.
 * Tapping the thumbnail or the play icon opens a full-screen player with videoUrl.
 */
package com.elterel.hy.wsl.txedu.mainmodule.attendance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.TAttendanceBean;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DensityUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ScreenUtil;
import com.elterel.hy.wsl.txedu.utils.VideoUtil;
import com.socks.library.KLog;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AttendanceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.day)
    TextView mDay;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.txt_no_pic)
    TextView mTxtNoPic;
    @BindView(R.id.img_video)
    ImageView mImgVideo;
    @BindView(R.id.img_start)
    ImageView mImgStart;
    @BindView(R.id.fytShowView)
    FrameLayout mFytShowView;
    @BindView(R.id.txt_no_video)
    TextView mTxtNoVideo;
    @BindView(R.id.fyt_Video)
    FrameLayout mFytVideo;
    /**
     * Set only in initView, and it stays null when the record has no photo.
     */
    private String imgUrl;
    /**
     * Set only in initView, and it stays null when the record has no video.
     */
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        Intent intent = getIntent();
        mTvTitle.setText(getString(R.string.attendance_detail, intent.getStringExtra("stuName")));
        // "key_all" carries the record's JSON exactly as AttandceManagerActivity received it with
        // the click event.
        TAttendanceBean bean = gson.fromJson(intent.getStringExtra("key_all"), TAttendanceBean.class);
        // addtime must have at least 19 characters. Its first 19 characters, with "T" turned into
        // a space, become the "yyyy-MM-dd HH:mm:ss" input. The output drops the seconds and widens
        // the gap between date and time.
        mDay.setText(DateUtil.dateStrToDateStr("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd          HH:mm", bean.addtime.substring(0, 19).replace("T", " ")));
        if (!TextUtils.isEmpty(bean.picurl)) {
            ImageUtils.ShowIV(mImg, bean.picurl);
            imgUrl = bean.picurl;
        } else {
            mTxtNoPic.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bean.videourl)) {
            videoUrl = bean.videourl;
            // The subscription goes into the activity's compositeSubscriptions. The thumbnail is
            // decoded on the io scheduler, because building it from a video URL is slow.
            compositeSubscriptions.add(Observable.just(bean.videourl).subscribeOn(Schedulers.io()).map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String s) {
                    // The thumbnail is the screen width less 100dp, rounded, by 180dp high.
                    return VideoUtil.createVideoThumbnail(s, Math.round(ScreenUtil.getScreenWidth(AttendanceActivity.this) - DensityUtil.dip2px(AttendanceActivity.this, 100.0F)), DensityUtil.dip2px(AttendanceActivity.this, 180.0F));
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    mImgVideo.setImageBitmap(bitmap);
                    mImgVideo.setBackgroundResource(R.mipmap.vdimg);
                    mImgStart.setVisibility(View.VISIBLE);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On failure the error is only logged. The thumbnail stays empty and the play
                    // icon hidden, but a tap on img_video still calls goPlayVideo.
                    KLog.e(throwable.toString());
                }
            }));
        } else {
            mTxtNoVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initEvent() {
    }

    @OnClick({R.id.img_video, R.id.img_start})
    public void goPlayVideo() {

        // The player opens with videoUrl, which is null when the record had no video.
        JCFullScreenActivity.startActivity(AttendanceActivity.this, videoUrl, JCVideoPlayerStandard.class, "视频");
    }


    @OnClick(R.id.img)
    public void goImg() {
        Intent intent = new Intent(AttendanceActivity.this, PhotoVPagerActivity.class);
        intent.putExtra("img", imgUrl);
        // setFlags replaces any flags the intent had, leaving only the read-URI grant.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
