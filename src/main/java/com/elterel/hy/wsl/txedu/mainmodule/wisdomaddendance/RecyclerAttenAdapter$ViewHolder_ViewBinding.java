/*
 * Finds the five views of one row by resource id and stores them in the holder's fields. unbind
 * later nulls those fields and drops the holder reference, so one binding serves one bind and one
 * unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecyclerAttenAdapter$ViewHolder_ViewBinding<T extends RecyclerAttenAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RecyclerAttenAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: the finder fails if the id is absent or the view is not of the
    // given class. The quoted text names the field in that failure message.
    target.usertx = finder.findRequiredViewAsType(source, R.id.userTX, "field 'usertx'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", TextView.class);
    target.getTv_name = finder.findRequiredViewAsType(source, R.id.item_tv_time, "field 'getTv_name'", TextView.class);
    target.layout_root = finder.findRequiredViewAsType(source, R.id.root, "field 'layout_root'", LinearLayout.class);
    target.iv_type = finder.findRequiredViewAsType(source, R.id.img_type, "field 'iv_type'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.usertx = null;
    target.tv_name = null;
    target.getTv_name = null;
    target.layout_root = null;
    target.iv_type = null;

    this.target = null;
  }
}
