/*
 * Binds the activity's single video player view by id and clears it again on unbind.
 */
package com.elterel.hy.wsl.txedu.media;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PlayerVideoActivity_ViewBinding<T extends PlayerVideoActivity> implements Unbinder {
  protected T target;

  public PlayerVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This throws if the layout lacks R.id.video_player or if that view is not a
    // JCVideoPlayerStandard.
    target.mVideoPlayer = finder.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", JCVideoPlayerStandard.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoPlayer = null;

    this.target = null;
  }
}
