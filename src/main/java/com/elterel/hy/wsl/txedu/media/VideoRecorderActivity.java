/*
 * Records video with MovieRecorderView while the shoot button is held, and swaps between front and
 * back cameras when the device has more than one. Recording ends either through the recorder's
 * finish callback or on button release. Both paths send handler message 1, which runs
 * finishActivity on the main thread. isFinish gates that step: onSaveInstanceState clears it and
 * onResume sets it again. finishActivity then either returns the file path to the caller or opens
 * SendVideoActivity, depending on the launching intent's flags.
 */
package com.elterel.hy.wsl.txedu.media;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;

public class VideoRecorderActivity extends BaseActivity {
    private Context context = this;
    private MovieRecorderView mRecorderView;
    private Button mShootBtn;
    /**
     * Stays true except between onSaveInstanceState and the next onResume.
     */
    private boolean isFinish = true;
    private String apiUrl;
    /**
     * 前后摄像头摄像头索引
     */
    private int mBackIndex, mFrontIndex, mCurrentCamera;
    @BindView(R.id.change)
    TextView mChange;
    /**
     * 是否录制完成的标志
     */
    private boolean isRecorderFinish = false;

    @Override
    public void onResume() {
        super.onResume();
        isFinish = true;
    }

    /**
     * Created on the main thread, so finishActivity runs there whatever thread sends the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finishActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videorecorder);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        setTransparent();
        this.apiUrl = getIntent().getStringExtra("APIURL");
        mRecorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
        mShootBtn = (Button) findViewById(R.id.shoot_button);

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraCount > 1) {
            mChange.setVisibility(View.VISIBLE);
            // The last camera found for each facing wins; with camera 0 on the back and 1 on the
            // front, back is 0, front is 1 and current starts at 0.
            for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo); // get the camera information
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // 代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
                    mFrontIndex = camIdx;
                }
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mBackIndex = camIdx;
                    mCurrentCamera = mBackIndex;
                }
            }
            mChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The recorder is stopped before the camera changes. An exception from
                        // the switch keeps the current camera index, reopens that camera and is
                        // shown to the user.
                        mRecorderView.stop();
                        // From the back camera it switches to the front one with true; from
                        // anything else it switches to the back one with false.
                        if (mCurrentCamera == mBackIndex) {
                            mRecorderView.changeCameraPosition(mFrontIndex, true);
                            mCurrentCamera = mFrontIndex;
                        } else {
                            mRecorderView.changeCameraPosition(mBackIndex, false);
                            mCurrentCamera = mBackIndex;
                        }
                    } catch (Exception e) {
                        try {
                            // The second argument is true only when the kept index is the front
                            // camera.
                            mRecorderView.changeCameraPosition(mCurrentCamera, mCurrentCamera == mFrontIndex);
                        } catch (Exception ignored) {
                        }
                        Toast.makeText(context, "摄像头切换失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void initEvent() {
        mShootBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //按下拍摄按钮
                    mRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {
                        @Override
                        public void onRecordFinish() {
                            isRecorderFinish = true;
                            handler.sendEmptyMessage(1);
                        }
                    });// 开始录制
                } else if (event.getAction() == MotionEvent.ACTION_UP) { //松开拍摄按钮
                    // A time count above 1 keeps the clip and finishes unless the callback already
                    // did; a count of 1 or less deletes the file and stops.
                    if (mRecorderView.getTimeCount() > 1) {
                        if (!isRecorderFinish) {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        if (mRecorderView.getRecordFile() != null) {
                            mRecorderView.getRecordFile().delete(); // 删除录制视频
                        }
                        mRecorderView.stop();
                        Toast.makeText(context, "视频录制时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning true for ACTION_DOWN is what lets this listener receive the matching
                // ACTION_UP.
                return true;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isFinish = false;
        // Recording is stopped whenever state is saved, and the cleared isFinish blocks a late
        // finish message.
        mRecorderView.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending finish message so finishActivity does not run after destruction.
        handler.removeMessages(1);
    }

    /**
     * 跳转下一个Activity
     */
    private void finishActivity() {
        if (isFinish) {
            // The recorder is stopped before the file path is read and handed on.
            mRecorderView.stop();
            // Flags 2 or 23 return the path through setResult; other values forward it to
            // SendVideoActivity.
            if (getIntent().getFlags() == 2
                    || getIntent().getFlags() == 23) {       //返回录制文件路径
                Intent intent = new Intent();
                intent.putExtra("filePath", mRecorderView.getRecordFile().toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {                                        //跳转发送界面
                Intent intent = new Intent(context, SendVideoActivity.class);
                // The same flags value lets SendVideoActivity choose its send mode.
                intent.setFlags(getIntent().getFlags());
                intent.putExtra("APIURL", apiUrl);
                intent.putExtra("FILENAME", mRecorderView.getRecordFile().toString());
                startActivity(intent);
                finish();
            }
        }
    }
}
