/*
 * Stacks a full-size SurfaceView and a horizontal progress bar along the bottom; creating the
 * surface opens the camera and starts the preview, and destroying it releases the camera. record
 * makes a new mp4 file, opens the camera if needed, starts a MediaRecorder on the unlocked camera,
 * and starts a Timer that ticks each second to advance the bar and calls stop at MAX_RECORD_TIME.
 * stop ends the recording and frees the recorder and camera, leaving the file for getRecordFile; a
 * later record reopens the camera. The timer thread and the caller share mTimeCount, which is
 * volatile for that reason.
 */
package com.elterel.hy.wsl.txedu.media;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Camera preview that records a short video (at most MAX_RECORD_TIME seconds) into an mp4 file,
 * with a progress bar of the seconds recorded. VideoRecorderActivity records while its button is
 * held.
 */
public class MovieRecorderView extends FrameLayout implements MediaRecorder.OnErrorListener {
    private static final String TAG = "MovieRecorderView";
    /**
     * Seconds after which recording stops by itself and the listener hears of it.
     */
    private static final int MAX_RECORD_TIME = 10;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private ProgressBar mProgressBar;
    private MediaRecorder mMediaRecorder;
    private Camera mCamera;
    private Timer mTimer;
    private OnRecordFinishListener mOnRecordFinishListener;
    /**
     * Size used for both preview and recording. It starts at 640x480 and is replaced by the
     * largest supported size within that bound each time the camera opens.
     */
    private int mWidth = 640;
    private int mHeight = 480;
    /**
     * True from a successful initCamera until freeCameraResource; record opens the camera only
     * while this is false.
     */
    private boolean isOpenCamera = false;
    private boolean isFrontCamera = false;
    /**
     * Index passed to Camera.open; it stays 0 until changeCameraPosition picks another camera.
     */
    private int mCameraId = 0;
    /**
     * Seconds recorded so far; read by the activity to reject too-short videos.
     */
    private volatile int mTimeCount;
    private File mRecordFile = null;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(MAX_RECORD_TIME);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(new CustomCallBack());
        // This setting is needed for camera preview on old Android versions and is set
        // automatically on newer ones.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private class CustomCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // An open failure is only logged; the preview stays blank, and isOpenCamera stays
                // false, so record tries to open the camera again.
                initCamera();
            } catch (Exception e) {
                Log.e(TAG, "cannot open the camera", e);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releasing the camera here frees it for other apps while the surface is gone.
            freeCameraResource();
        }
    }

    /**
     * Opens mCameraId and starts the preview. The camera is unlocked at the end so that the
     * MediaRecorder can take it.
     */
    private void initCamera() throws IOException {
        // A camera already held is released first, since Camera.open fails on a camera that is
        // still in use.
        if (mCamera != null) {
            freeCameraResource();
        }
        mCamera = Camera.open(mCameraId);
        if (mCamera == null) {
            return;
        }
        setCameraParams();
        // The 90-degree turn of the preview matches the 90-degree orientation hint that initRecord
        // sets for the back camera.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewDisplay(mSurfaceHolder);
        mCamera.startPreview();
        isOpenCamera = true;
        mCamera.unlock();
    }

    /**
     * Continuous focus where the camera has it, and the largest preview size up to 640x480, which
     * is also the size recorded.
     */
    private void setCameraParams() {
        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes != null) {
            Camera.Size best = null;
            for (Camera.Size size : sizes) {
                // Example: for sizes 1280x720, 640x480 and 320x240, only the last two fit the
                // bound, and 640x480 wins with 307200 pixels against 76800.
                if (size.width <= 640 && size.height <= 480
                        && (best == null || size.width * size.height > best.width * best.height)) {
                    best = size;
                }
            }
            // If no size fits, the previous mWidth and mHeight, which are 640x480 at first, are
            // requested as they are.
            if (best != null) {
                mWidth = best.width;
                mHeight = best.height;
            }
        }
        params.setPreviewSize(mWidth, mHeight);
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mCamera.setParameters(params);
    }

    private void freeCameraResource() {
        if (mCamera != null) {
            try {
                // initCamera left the camera unlocked for the recorder, so it is locked back
                // before stopPreview and release.
                mCamera.lock();
            } catch (RuntimeException e) {
                // already locked
            }
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        isOpenCamera = false;
    }

    /**
     * A new file ElteRel/video/recording*.mp4 on the SD card, or in the app's cache without one.
     */
    private void createRecordDir() throws IOException {
        File sampleDir = new File(Environment.getExternalStorageDirectory(), "ElteRel" + File.separator + "video");
        if (!sampleDir.exists() && !sampleDir.mkdirs()) {
            sampleDir = getContext().getCacheDir();
        }
        // createTempFile puts a unique part between prefix and suffix, so each recording gets its
        // own file and earlier files are kept.
        mRecordFile = File.createTempFile("recording", ".mp4", sampleDir);
    }

    private void initRecord() throws IOException {
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.reset();
        if (mCamera != null) {
            // The camera opened for the preview is handed over; without it, MediaRecorder would
            // try to open a camera itself.
            mMediaRecorder.setCamera(mCamera);
        }
        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        // MediaRecorder needs this order: sources, then output format, then encoders and size,
        // then output file, then prepare and start. A setter called out of order throws
        // IllegalStateException.
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setVideoSize(mWidth, mHeight);
        // 1024 * 1024 is 1,048,576 bits per second, about 1 Mbit/s.
        mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        // The front camera's picture is mirrored, so it is turned the other way.
        mMediaRecorder.setOrientationHint(isFrontCamera ? 270 : 90);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
        mMediaRecorder.prepare();
        mMediaRecorder.start();
    }

    /**
     * Starts recording into a new file. The listener hears (on the timer thread) when
     * MAX_RECORD_TIME is reached and recording has stopped by itself.
     */
    public void record(final OnRecordFinishListener onRecordFinishListener) {
        this.mOnRecordFinishListener = onRecordFinishListener;
        try {
            createRecordDir();
            // The camera is closed after every stop, so a second recording reopens it here.
            if (!isOpenCamera) {
                initCamera();
            }
            initRecord();
        } catch (Exception e) {
            // On any setup failure the recorder is released, no timer starts and the listener is
            // never called.
            Log.e(TAG, "cannot record", e);
            releaseRecord();
            return;
        }
        // The count restarts at 0 for each recording.
        mTimeCount = 0;
        mProgressBar.setProgress(0);
        mTimer = new Timer();
        // The first tick comes one second after start and the next ones each second after; the
        // tenth tick brings mTimeCount to MAX_RECORD_TIME and stops the recording.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mTimeCount++;
                mProgressBar.setProgress(mTimeCount);
                if (mTimeCount == MAX_RECORD_TIME) {
                    // stop is synchronized, so a stop from this timer and one from the caller at
                    // the same moment run one after the other; the second finds the timer,
                    // recorder and camera already null.
                    stop();
                    if (mOnRecordFinishListener != null) {
                        mOnRecordFinishListener.onRecordFinish();
                    }
                }
            }
        }, 1000, 1000);
    }

    /**
     * Stops recording and lets the recorder and the camera go. The file stays.
     */
    public synchronized void stop() {
        stopRecord();
        releaseRecord();
        freeCameraResource();
    }

    private void stopRecord() {
        mProgressBar.setProgress(0);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mMediaRecorder != null) {
            // The error listener is removed before stop and release, so no error callback arrives
            // for a recorder that is being torn down.
            mMediaRecorder.setOnErrorListener(null);
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any frame was written
                Log.w(TAG, "stop: " + e.getMessage());
            }
            mMediaRecorder.setPreviewDisplay(null);
        }
    }

    private void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            try {
                mMediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field is set to null even when release throws, so stopRecord and later calls skip
        // the old recorder.
        mMediaRecorder = null;
    }

    /**
     * Switches the preview to another camera (from Camera.CameraInfo); the next recording uses it.
     */
    public void changeCameraPosition(int cameraId, boolean isFront) {
        // The ID and the front flag are stored before the camera is opened; initRecord later reads
        // the flag to pick the 270-degree hint.
        mCameraId = cameraId;
        isFrontCamera = isFront;
        try {
            initCamera();
        } catch (IOException e) {
            Log.e(TAG, "cannot open camera " + cameraId, e);
        }
    }

    public int getTimeCount() {
        // Whole seconds since record started, at most MAX_RECORD_TIME; a stop after 2.5 seconds
        // leaves 2.
        return mTimeCount;
    }

    public File getRecordFile() {
        return mRecordFile;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        try {
            if (mr != null) {
                // On a recorder error the recorder is only reset; the timer keeps ticking until
                // stop or MAX_RECORD_TIME.
                mr.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the Timer's background thread, so a listener that changes views must post that
     * work to the UI thread.
     */
    public interface OnRecordFinishListener {
        void onRecordFinish();
    }
}
