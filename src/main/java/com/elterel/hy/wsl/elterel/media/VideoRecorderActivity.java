/*
 * Records a video while the shoot button is held and then opens SendVideoActivity with the
 * recorded file. Pressing the button starts the recorder, and the recorder's finish callback or a
 * long enough press posts a message to the handler. The handler then runs startEmergencyActivity.
 * That step stops the recorder, forwards the file, the APIURL extra and this intent's flags, and
 * finishes this screen. Presses that are too short delete the file instead. canRecord is cleared
 * when instance state is saved and set again on resume, which blocks the hand-off while the screen
 * is away.
 */
package com.elterel.hy.wsl.elterel.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;

public class VideoRecorderActivity extends BaseActivity {
    private MovieRecorderView recorderView;
    private Context context = this;
    private Button shootButton;
    /**
     * While false, a queued handler message does nothing, so no send screen is opened after
     * onSaveInstanceState until onResume runs again.
     */
    private boolean canRecord = true;

    private String apiUrl;

    /**
     * Set by the recorder's finish callback, so releasing the button afterwards does not post a
     * second message.
     */
    private boolean recordStarted = false;

    /**
     * Both the finish callback and the button release post what 1 here, so the hand-off to
     * SendVideoActivity always runs on this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startEmergencyActivity();
        }
    };

    private void startEmergencyActivity() {
        if (canRecord) {
            recorderView.stop();
            Intent intent = new Intent(context, SendVideoActivity.class);
            // The flags are passed on unchanged, and SendVideoActivity reads them as its send
            // mode.
            intent.setFlags(getIntent().getFlags());
            intent.putExtra("APIURL", apiUrl);
            intent.putExtra("FILENAME", recorderView.getmVecordFile().toString());
            startActivity(intent);
            finish();
        }
    }


    public void checkNetworkAccess() {
        resetStatusBarColor();
        apiUrl = getIntent().getStringExtra("APIURL");
        recorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
        shootButton = (Button) findViewById(R.id.shoot_button);
    }

    public void initStatusBar() {
        shootButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    recorderView.record(new MovieRecorderView.RecordStartListener() {
                        @Override
                        public void onRecordFinish() {
                            recordStarted = true;
                            handler.sendEmptyMessage(1);
                        }
                    });
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A time count of 2 or more goes on to sending, while 0 or 1 deletes any
                    // recorded file, stops the recorder and shows a toast.
                    if (recorderView.getTimeCount() > 1) {
                        if (!recordStarted)
                            handler.sendEmptyMessage(1);
                    } else {
                        if (recorderView.getmVecordFile() != null)
                            recorderView.getmVecordFile().delete();
                        recorderView.stop();
                        Toast.makeText(context, "视频录制时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning true consumes ACTION_DOWN, which is needed for the ACTION_UP of the
                // same press to reach this listener.
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videorecorder);
        checkNetworkAccess();
        initStatusBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending message, so startEmergencyActivity cannot run after the activity is
        // destroyed.
        handler.removeMessages(1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        canRecord = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stops recording and blocks the hand-off until onResume sets canRecord again.
        canRecord = false;
        recorderView.stop();
    }
}
