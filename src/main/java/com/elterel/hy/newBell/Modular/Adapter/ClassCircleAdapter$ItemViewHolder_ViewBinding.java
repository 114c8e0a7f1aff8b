/*
 * Looks up eighteen views of a ClassCircleAdapter item by id inside source, checks each against
 * its expected widget class, and stores them on the holder's fields. The binding keeps the holder
 * in target until unbind nulls the same eighteen fields and then target, so unbind can succeed
 * only once.
 */
package com.elterel.hy.newBell.Modular.Adapter;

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

public class ClassCircleAdapter$ItemViewHolder_ViewBinding<T extends ClassCircleAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public ClassCircleAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    // The holder is saved before any lookup. Every lookup is required: a missing id or a view of
    // another class throws, and fields assigned before that point stay set on the holder.
    this.target = target;

    target.VideoIMG = finder.findRequiredViewAsType(source, R.id.VideoIMG, "field 'VideoIMG'", ImageView.class);
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The field is phoneTypel while the id is phoneType. The description string carries the field
    // name, so a failed lookup here reports phoneTypel.
    target.phoneTypel = finder.findRequiredViewAsType(source, R.id.phoneType, "field 'phoneTypel'", ImageView.class);
    target.failureView = finder.findRequiredViewAsType(source, R.id.failureView, "field 'failureView'", LinearLayout.class);
    target.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.iv_start = finder.findRequiredViewAsType(source, R.id.iv_start, "field 'iv_start'", ImageView.class);
    target.rytVideo = finder.findRequiredViewAsType(source, R.id.rytVideo, "field 'rytVideo'", RelativeLayout.class);
    target.fytShowView = finder.findRequiredViewAsType(source, R.id.fytShowView, "field 'fytShowView'", FrameLayout.class);
    target.fytPlayVideo = finder.findRequiredViewAsType(source, R.id.fytPlayVideo, "field 'fytPlayVideo'", FrameLayout.class);
    // The views under gridView and listView must be instances of the app's WrapGridView and
    // NoScrollListView, or of their subclasses, or the type check throws.
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.deleteIMG = finder.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
    target.showPop = finder.findRequiredViewAsType(source, R.id.showPop, "field 'showPop'", ImageView.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.praisePeople = finder.findRequiredViewAsType(source, R.id.praisePeople, "field 'praisePeople'", TextView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again on a spent binding throws here instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.VideoIMG = null;
    target.userTX = null;
    target.userName = null;
    target.timeTV = null;
    target.title = null;
    target.phoneTypel = null;
    target.failureView = null;
    target.mobile = null;
    target.iv_start = null;
    target.rytVideo = null;
    target.fytShowView = null;
    target.fytPlayVideo = null;
    target.gridView = null;
    target.deleteIMG = null;
    target.showPop = null;
    target.icon = null;
    target.praisePeople = null;
    target.listView = null;

    // Clearing target is what makes the check above fire on any later call.
    this.target = null;
  }
}
