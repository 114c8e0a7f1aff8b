/*
 * Plays a video from the "video_url" extra in a JCVideoPlayerStandard, titled by "video_title" or
 * a default string. An accelerometer listener for automatic fullscreen is registered in onResume
 * and unregistered in onPause. Players are released on both pause and destroy. Back presses go to
 * the player first.
 */
package com.elterel.hy.wsl.txedu.media;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 在线播放video
 */

public class PlayerVideoActivity extends BaseActivity {
    @BindView(R.id.video_player)
    JCVideoPlayerStandard mVideoPlayer;

    JCVideoPlayer.JCAutoFullscreenListener sensorListener;
    SensorManager sensorManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playvideo);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        setTransparent();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new JCVideoPlayer.JCAutoFullscreenListener();

        String video_url = getIntent().getStringExtra("video_url");
        String video_title = getIntent().getStringExtra("video_title");
        // A missing or empty title extra falls back to R.string.video.
        String title = TextUtils.isEmpty(video_title) ? getString(R.string.video) : video_title;
        mVideoPlayer.setUp(video_url, JCVideoPlayer.SCREEN_LAYOUT_LIST, title);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress reports it handled the press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The unregister call pairs with the registration made in each onResume.
        JCVideoPlayer.releaseAllVideos();
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // sensorManager is set in initView during onCreate, which runs before the first onResume.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

    }
}
