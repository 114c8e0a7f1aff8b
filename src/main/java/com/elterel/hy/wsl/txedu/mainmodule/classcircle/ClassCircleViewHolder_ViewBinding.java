/*
 * Looks up sixteen views of one class-circle item by resource id and stores them in the holder's
 * fields. unbind sets each field back to null and then drops the target. The constructor therefore
 * has to run before unbind, and a second unbind call fails instead of clearing again. The views'
 * own types (CircleImageView, WrapGridView, NoScrollListView and the framework widgets) have to
 * match the layout, because each lookup is checked against the class it is given.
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

public class ClassCircleViewHolder_ViewBinding<T extends ClassCircleViewHolder> implements Unbinder {
  protected T target;

  /**
   * The target is stored first so that unbind can reach the same holder later. The sixteen
   * assignments after it can run in any order.
   */
  public ClassCircleViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required. findRequiredViewAsType fails when the id is absent from source or
    // the view is not of the given class, and the quoted field name is used in that error message.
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

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call stops here with an exception.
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

    // Clearing the reference is what the null check above relies on to detect a second unbind.
    this.target = null;
  }
}
