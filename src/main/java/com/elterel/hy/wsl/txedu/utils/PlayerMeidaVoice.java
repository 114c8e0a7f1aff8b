/*
 * Plays a voice recording from a file path when its icon is clicked, and animates the icon while
 * it plays. The playing state lives in the static isPlaying flag and the static current instance,
 * so all instances share one on/off state. A click while something is playing calls stop on
 * current. Otherwise togglePlayback builds a new MediaPlayer, prepares it synchronously and starts
 * it. On completion, or on an exception while starting, the icon returns to the idle image and the
 * player is released.
 */
package com.elterel.hy.wsl.txedu.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.elterel.hy.wsl.txedu.R;

import java.io.IOException;

public class PlayerMeidaVoice implements View.OnClickListener {
    private Context context;
    /**
     * Static, so every instance shares it; it records whether any voice is playing.
     */
    public static boolean isPlaying = false;
    private String voicePath;
    private MediaPlayer mediaPlayer;
    private ImageView iconView;
    private AnimationDrawable voiceAnimation;
    /**
     * Set by the first constructed instance and by each successful start, so the stop call in
     * onClick targets the most recently started player.
     */
    public static PlayerMeidaVoice current = null;

    public PlayerMeidaVoice(Context context, String path, ImageView icon) {
        this.context = context;
        iconView = icon;
        voicePath = path;
        if (current == null) {
            current = this;
        }
    }


    private void togglePlayback() {
        // Sets the animated background and assigns voiceAnimation, which the calls below and
        // stopAnimation rely on.
        startAnimation();
        if (!isPlaying) {
            mediaPlayer = new MediaPlayer();
            try {
                //点击可以播放录音
                mediaPlayer.setDataSource(voicePath);
                // prepare blocks until the source is ready; a missing or unreadable path throws
                // IOException, which the handler below handles by resetting the icon and releasing
                // the player.
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Calling stop and then start restarts the frame animation from its first frame.
                voiceAnimation.stop();
                voiceAnimation.start();
                isPlaying = true;
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Guarded by isPlaying, which stop() may already have cleared.
                        if (isPlaying) {
                            stopAnimation();
                            isPlaying = false;
                            mediaPlayer.reset();   //把各播放状态清零
                            mediaPlayer.release();  //释放与此MediaPlayer对象关联的资源
                        }
                    }
                });
                current = this;
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
                stopAnimation();
                mediaPlayer.release();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
                stopAnimation();
                mediaPlayer.release();
            } catch (IOException e1) {
                e1.printStackTrace();
                stopAnimation();
                mediaPlayer.release();
            }

        } else {

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                isPlaying = false;
            } else {
                isPlaying = false;
            }
            mediaPlayer.reset();   //把各播放状态清零
            mediaPlayer.release();  //释放与此MediaPlayer对象关联的资源
        }
    }

    private void startAnimation() {
        iconView.setBackgroundResource(R.drawable.bac_voice_play);
        // getBackground returns the drawable just set, and the cast holds only while
        // bac_voice_play is an animation drawable.
        voiceAnimation = (AnimationDrawable) iconView.getBackground();
        voiceAnimation.start();
    }

    private void stopAnimation() {
        voiceAnimation.stop();
        iconView.setBackgroundResource(R.mipmap.voice0);
    }

    /**
     * Called on current by onClick. It resets the icon, stops and releases the player if one was
     * created, and clears the shared flag.
     */
    public void stop() {
        stopAnimation();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            current.stop();
        } else {
            togglePlayback();
        }
    }
}
