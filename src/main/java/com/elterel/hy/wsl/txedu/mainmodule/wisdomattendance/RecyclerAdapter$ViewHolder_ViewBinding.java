/*
 * Looks up the avatar, name, type icon and time views in the source by id and stores them in the
 * given RecyclerAdapter.ViewHolder, and unbind nulls those fields again. Each lookup is required
 * and typed, so a missing id or a view of another class makes construction throw.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecyclerAdapter$ViewHolder_ViewBinding<T extends RecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RecyclerAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.usertx = finder.findRequiredViewAsType(source, R.id.userTX, "field 'usertx'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", TextView.class);
    target.iv_type = finder.findRequiredViewAsType(source, R.id.img_type, "field 'iv_type'", ImageView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.item_tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, a second call finds null and throws here
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usertx = null;
    target.tv_name = null;
    target.iv_type = null;
    target.tv_time = null;

    this.target = null;
  }
}
