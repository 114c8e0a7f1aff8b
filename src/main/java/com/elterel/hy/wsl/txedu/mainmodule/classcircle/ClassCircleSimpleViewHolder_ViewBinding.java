/*
 * Connects each @BindView field of ClassCircleSimpleViewHolder to its view and later clears them.
 * The constructor looks up all sixteen ids through the Finder, with the field name used in
 * ButterKnife's error when a view is missing or of the wrong type. unbind sets every field to null
 * and then drops its own target, so a second unbind throws.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classcircle;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.NoScrollListView;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassCircleSimpleViewHolder_ViewBinding<T extends ClassCircleSimpleViewHolder> implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  protected T target;

  /**
   * source is whatever the Finder searches, such as the row view passed to the holder.
   */
  public ClassCircleSimpleViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.fytPlayVideo = finder.findRequiredViewAsType(source, R.id.fytPlayVideo, "field 'fytPlayVideo'", FrameLayout.class);
    target.VideoIMG = finder.findRequiredViewAsType(source, R.id.VideoIMG, "field 'VideoIMG'", ImageView.class);
    target.iv_start = finder.findRequiredViewAsType(source, R.id.iv_start, "field 'iv_start'", ImageView.class);
    target.fytShowView = finder.findRequiredViewAsType(source, R.id.fytShowView, "field 'fytShowView'", FrameLayout.class);
    target.rytVideo = finder.findRequiredViewAsType(source, R.id.rytVideo, "field 'rytVideo'", RelativeLayout.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.deleteIMG = finder.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
    target.showPop = finder.findRequiredViewAsType(source, R.id.showPop, "field 'showPop'", ImageView.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.praisePeople = finder.findRequiredViewAsType(source, R.id.praisePeople, "field 'praisePeople'", TextView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Makes unbind one-shot: a second call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.timeTV = null;
    target.title = null;
    target.fytPlayVideo = null;
    target.VideoIMG = null;
    target.iv_start = null;
    target.fytShowView = null;
    target.rytVideo = null;
    target.gridView = null;
    target.mobile = null;
    target.deleteIMG = null;
    target.showPop = null;
    target.icon = null;
    target.praisePeople = null;
    target.listView = null;

    // Cleared last, after the fields, so the null check above can detect a repeated unbind.
    this.target = null;
  }
}
