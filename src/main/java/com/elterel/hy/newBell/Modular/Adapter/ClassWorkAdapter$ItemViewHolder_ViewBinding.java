/*
 * Looks up twenty-five views of a ClassWorkAdapter row by id inside source and stores them on the
 * holder. Each view is checked against its expected widget class, except typeView, which is taken
 * as a plain View. The binding keeps the holder in target until unbind nulls the same twenty-five
 * fields and then target, so unbind can succeed only once.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.NoScrollListView;
import com.elterel.hy.wsl.txedu.view.WrapGridView;
import de.hdodenhof.circleimageview.CircleImageView;

public class ClassWorkAdapter$ItemViewHolder_ViewBinding<T extends ClassWorkAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public ClassWorkAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    // The holder is saved before the lookups. If one lookup throws, the fields assigned before it
    // stay set and the remaining fields keep their previous values.
    this.target = target;

    target.showPop = finder.findRequiredViewAsType(source, R.id.showPop, "field 'showPop'", ImageView.class);
    target.imgIcon = finder.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.VideoIMG = finder.findRequiredViewAsType(source, R.id.VideoIMG, "field 'VideoIMG'", ImageView.class);
    target.iv_start = finder.findRequiredViewAsType(source, R.id.iv_start, "field 'iv_start'", ImageView.class);
    target.fytShowView = finder.findRequiredViewAsType(source, R.id.fytShowView, "field 'fytShowView'", FrameLayout.class);
    target.fytPlayVideo = finder.findRequiredViewAsType(source, R.id.fytPlayVideo, "field 'fytPlayVideo'", FrameLayout.class);
    target.typeTX = finder.findRequiredViewAsType(source, R.id.typeTX, "field 'typeTX'", TextView.class);
    // typeView is found with findRequiredView, so any view class under that id passes.
    target.typeView = finder.findRequiredView(source, R.id.typeView, "field 'typeView'");
    target.iv_like = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.iv_line = finder.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.rytVideo = finder.findRequiredViewAsType(source, R.id.rytVideo, "field 'rytVideo'", RelativeLayout.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    // title alone uses an id from com.hugo.watcher.R rather than the app's R, so the layout's
    // title view must carry that library id for the lookup to succeed.
    target.title = finder.findRequiredViewAsType(source, com.hugo.watcher.R.id.title, "field 'title'", TextView.class);
    target.praisePeople = finder.findRequiredViewAsType(source, R.id.praisePeople, "field 'praisePeople'", TextView.class);
    target.deleteIMG = finder.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
    target.failureView = finder.findRequiredViewAsType(source, R.id.failureView, "field 'failureView'", LinearLayout.class);
    // The views under gridView and listView must be instances of the app's WrapGridView and
    // NoScrollListView, or of their subclasses, or the type check throws.
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
    target.voice = finder.findRequiredViewAsType(source, R.id.voice, "field 'voice'", RelativeLayout.class);
    target.voice_play = finder.findRequiredViewAsType(source, R.id.voice_play, "field 'voice_play'", ImageView.class);
    target.rlLink = finder.findRequiredViewAsType(source, R.id.rlLink, "field 'rlLink'", RelativeLayout.class);
    target.txtLink = finder.findRequiredViewAsType(source, R.id.txtLink, "field 'txtLink'", TextView.class);
    // Strings such as "field 'frame_type'" are what ButterKnife puts in the error when a lookup
    // fails, so each one names the holder field it fills.
    target.frame_type = finder.findRequiredViewAsType(source, R.id.frame_type, "field 'frame_type'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.showPop = null;
    target.imgIcon = null;
    target.VideoIMG = null;
    target.iv_start = null;
    target.fytShowView = null;
    target.fytPlayVideo = null;
    target.typeTX = null;
    target.typeView = null;
    target.iv_like = null;
    target.iv_line = null;
    target.timeTV = null;
    target.rytVideo = null;
    target.userName = null;
    target.userTX = null;
    target.title = null;
    target.praisePeople = null;
    target.deleteIMG = null;
    target.failureView = null;
    target.gridView = null;
    target.listView = null;
    target.voice = null;
    target.voice_play = null;
    target.rlLink = null;
    target.txtLink = null;
    target.frame_type = null;

    // Clearing target is what makes the check above fire on later calls.
    this.target = null;
  }
}
