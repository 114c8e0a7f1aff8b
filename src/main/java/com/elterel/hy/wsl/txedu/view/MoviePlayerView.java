/*
 * Plays a video file on a SurfaceView that fills this FrameLayout, and waits to start until that
 * surface exists. play records the listener, then either starts at once or parks the path in
 * mPendingPath for surfaceCreated to pick up. startPlay releases any earlier player, builds a new
 * MediaPlayer and prepares it synchronously. Reaching the end, an error callback and a failure
 * during setup all end in finished(), which tells the listener. Surface destruction and detaching
 * from the window both stop and release the player, and nothing resumes until play is called
 * again.
 */
package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Plays a local video file in place (SendVideoActivity's preview). play() may come before the
 * surface exists; playing then starts once it is created.
 */
public class MoviePlayerView extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = "MoviePlayerView";

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    /**
     * Set true in surfaceCreated and false in surfaceDestroyed, and it decides whether play starts
     * now or defers.
     */
    private boolean mSurfaceReady = false;
    /**
     * Path waiting for the surface. stop clears it, so calling stop before the surface exists
     * cancels a deferred play.
     */
    private String mPendingPath;
    private OnPlayCompletionListener mOnPlayCompletionListener;

    public MoviePlayerView(Context context) {
        this(context, null);
    }

    public MoviePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoviePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    /**
     * Plays the file from its start. The listener hears when it has played to the end, or when it
     * could not be played.
     */
    public void play(String path, OnPlayCompletionListener listener) {
        // The listener is replaced even when playing is deferred, so a second play before the
        // surface is ready overwrites both path and listener, and only the last request plays.
        mOnPlayCompletionListener = listener;
        if (mSurfaceReady) {
            startPlay(path);
        } else {
            mPendingPath = path;
        }
    }

    /**
     * Stops playing and lets the player go.
     */
    public void stop() {
        mPendingPath = null;
        if (mMediaPlayer != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in states such as idle or error;
                // catching it lets release run in every case.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mMediaPlayer.release();
            // Nulling the field makes repeated stop calls no-ops and lets the next startPlay build
            // a fresh player.
            mMediaPlayer = null;
        }
    }

    private void startPlay(String path) {
        // Releases any previous player first, so two players never draw to the same surface.
        stop();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finished();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error " + what + "/" + extra);
                // The player is released before the listener hears of it. Returning true marks the
                // error as handled, so MediaPlayer does not also call the completion listener and
                // the listener is told only once.
                stop();
                finished();
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            // prepare blocks the calling thread until the file is ready, which is the UI thread
            // when reached from play or surfaceCreated.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "cannot play " + path, e);
            // A setup failure ends the same way as an error callback: the player is released and
            // the listener is told. The caller therefore sees one completion whether the file
            // played or failed.
            stop();
            finished();
        }
    }

    private void finished() {
        if (mOnPlayCompletionListener != null) {
            mOnPlayCompletionListener.onPlayCompletion();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mPendingPath != null) {
            // Copied to a local because startPlay calls stop, which nulls mPendingPath before the
            // path would be read.
            String path = mPendingPath;
            mPendingPath = null;
            startPlay(path);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // Without a surface the display is unusable. Once released here, returning to the screen
        // shows nothing until play is called again.
        stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player when the view leaves the window, whether or not the surface callback
        // has run yet.
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnPlayCompletionListener {
        void onPlayCompletion();
    }
}
