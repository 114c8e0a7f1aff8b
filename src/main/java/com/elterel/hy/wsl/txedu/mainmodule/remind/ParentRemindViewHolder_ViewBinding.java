/*
 * Fills each @BindView field of a ParentRemindViewHolder in its constructor and clears them all in
 * unbind. Every lookup goes through Finder.findRequiredViewAsType with the id, the field name for
 * error text and the expected class, so each listed view must exist in source with a compatible
 * type. Binding happens once, at construction, and unbind can run only once because it nulls
 * target afterwards.
 */
package com.elterel.hy.wsl.txedu.mainmodule.remind;

import android.support.v7.widget.CardView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ParentRemindViewHolder_ViewBinding<T extends ParentRemindViewHolder> implements Unbinder {
  /**
   * Holder being bound; null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  public ParentRemindViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Order follows the field declarations; a missing id or a view of another class fails here,
    // before the holder is used.
    target.mUserTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'mUserTX'", CircleImageView.class);
    target.mUserName = finder.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mFytPlayVideo = finder.findRequiredViewAsType(source, R.id.fytPlayVideo, "field 'mFytPlayVideo'", FrameLayout.class);
    target.mVideoIMG = finder.findRequiredViewAsType(source, R.id.VideoIMG, "field 'mVideoIMG'", ImageView.class);
    target.mIvStart = finder.findRequiredViewAsType(source, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    target.mFytShowView = finder.findRequiredViewAsType(source, R.id.fytShowView, "field 'mFytShowView'", FrameLayout.class);
    target.mRytVideo = finder.findRequiredViewAsType(source, R.id.rytVideo, "field 'mRytVideo'", RelativeLayout.class);
    target.mGridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", WrapGridView.class);
    target.mVoicePlay = finder.findRequiredViewAsType(source, R.id.voice_play, "field 'mVoicePlay'", ImageView.class);
    target.mVoice = finder.findRequiredViewAsType(source, R.id.voice, "field 'mVoice'", RelativeLayout.class);
    target.mFrameType = finder.findRequiredViewAsType(source, R.id.frame_type, "field 'mFrameType'", FrameLayout.class);
    target.mImgTime = finder.findRequiredViewAsType(source, R.id.img_time, "field 'mImgTime'", TextView.class);
    target.mImgDelete = finder.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    target.mCard = finder.findRequiredViewAsType(source, R.id.card, "field 'mCard'", CardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops every view reference so the holder no longer keeps the view tree reachable.
    target.mUserTX = null;
    target.mUserName = null;
    target.mTitle = null;
    target.mFytPlayVideo = null;
    target.mVideoIMG = null;
    target.mIvStart = null;
    target.mFytShowView = null;
    target.mRytVideo = null;
    target.mGridView = null;
    target.mVoicePlay = null;
    target.mVoice = null;
    target.mFrameType = null;
    target.mImgTime = null;
    target.mImgDelete = null;
    target.mCard = null;

    this.target = null;
  }
}
