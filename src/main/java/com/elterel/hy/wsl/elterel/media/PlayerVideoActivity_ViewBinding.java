/*
 * Binds the activity's video player field to the view with id video_player, which must be a
 * JCVideoPlayerStandard, and nulls it on unbind. A repeated unbind throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.media;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PlayerVideoActivity_ViewBinding<T extends PlayerVideoActivity> implements Unbinder {
    protected T target;

    public PlayerVideoActivity_ViewBinding(T target, View source) {
        this.target = target;

        //播放器
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", JCVideoPlayerStandard.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        //播放器
        target.mVideoPlayer = null;
        this.target = null;
    }
}
