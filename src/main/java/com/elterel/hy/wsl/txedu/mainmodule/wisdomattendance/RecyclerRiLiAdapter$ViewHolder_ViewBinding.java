/*
 * Binds five views of a RecyclerRiLiAdapter.ViewHolder by id on construction and nulls them on
 * unbind, keeping the holder as target in between. All lookups are required and typed, so each id
 * must be present in the source with the expected class.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecyclerRiLiAdapter$ViewHolder_ViewBinding<T extends RecyclerRiLiAdapter.ViewHolder>
        implements Unbinder {
  protected T target;

  public RecyclerRiLiAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.usertx =
            finder.findRequiredViewAsType(source, R.id.userTX, "field 'usertx'",
                    CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.name, "field 'tv_name'",
            TextView.class);
    target.iv_type = finder.findRequiredViewAsType(source, R.id.img_type, "field 'iv_type'",
            ImageView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.item_tv_time, "field 'tv_time'",
            TextView.class);
    // The view with id root must be a LinearLayout, because the adapter shows and hides it as a
    // whole through this field.
    target.layout_type = finder.findRequiredViewAsType(source, R.id.root, "field 'layout_type'",
            LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind throw, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usertx = null;
    target.tv_name = null;
    target.iv_type = null;
    target.tv_time = null;
    target.layout_type = null;

    this.target = null;
  }
}
