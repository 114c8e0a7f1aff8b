/*
 * ButterKnife binding for ClassWorkHistoryViewHolder. The constructor looks up each annotated view
 * by id in the source view and assigns it to the matching package-visible field of the target. A
 * missing view, or one of the wrong class, makes the lookup fail and names the field in the error.
 * unbind nulls every one of those fields and drops the target, so a second unbind throws.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classwork;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.NoScrollListView;
import com.elterel.hy.wsl.elterel.view.WrapGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassWorkHistoryViewHolder_ViewBinding<T extends ClassWorkHistoryViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind to mark the binding as cleared.
   */
  protected T target;

  /**
   * source is the inflated row view; every lookup below must succeed or construction fails.
   */
  public ClassWorkHistoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // typeView is bound as a plain View, so no class check is made for it.
    target.typeView = Utils.findRequiredView(source, R.id.typeView, "field 'typeView'");
    target.typeTX = Utils.findRequiredViewAsType(source, R.id.typeTX, "field 'typeTX'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.fytPlayVideo = Utils.findRequiredViewAsType(source, R.id.fytPlayVideo, "field 'fytPlayVideo'", FrameLayout.class);
    target.VideoIMG = Utils.findRequiredViewAsType(source, R.id.VideoIMG, "field 'VideoIMG'", ImageView.class);
    target.iv_start = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'iv_start'", ImageView.class);
    target.fytShowView = Utils.findRequiredViewAsType(source, R.id.fytShowView, "field 'fytShowView'", FrameLayout.class);
    target.rytVideo = Utils.findRequiredViewAsType(source, R.id.rytVideo, "field 'rytVideo'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.voice_play = Utils.findRequiredViewAsType(source, R.id.voice_play, "field 'voice_play'", ImageView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", RelativeLayout.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txtLink = Utils.findRequiredViewAsType(source, R.id.txtLink, "field 'txtLink'", TextView.class);
    target.rlLink = Utils.findRequiredViewAsType(source, R.id.rlLink, "field 'rlLink'", RelativeLayout.class);
    target.frame_type = Utils.findRequiredViewAsType(source, R.id.frame_type, "field 'frame_type'", FrameLayout.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.deleteIMG = Utils.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
    target.showPop = Utils.findRequiredViewAsType(source, R.id.showPop, "field 'showPop'", ImageView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.praisePeople = Utils.findRequiredViewAsType(source, R.id.praisePeople, "field 'praisePeople'", TextView.class);
    target.iv_line = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each bound view so the holder no longer references the row's view tree.
    target.userTX = null;
    target.userName = null;
    target.typeView = null;
    target.typeTX = null;
    target.title = null;
    target.fytPlayVideo = null;
    target.VideoIMG = null;
    target.iv_start = null;
    target.fytShowView = null;
    target.rytVideo = null;
    target.gridView = null;
    target.voice_play = null;
    target.voice = null;
    target.imgIcon = null;
    target.txtLink = null;
    target.rlLink = null;
    target.frame_type = null;
    target.timeTV = null;
    target.deleteIMG = null;
    target.showPop = null;
    target.iv_like = null;
    target.praisePeople = null;
    target.iv_line = null;
    target.listView = null;

    // Clearing the reference here is what makes a repeated unbind detectable.
    this.target = null;
  }
}
