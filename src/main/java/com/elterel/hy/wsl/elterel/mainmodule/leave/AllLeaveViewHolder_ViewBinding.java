/*
 * Wires the four views of an AllLeaveViewHolder row from its item view and later clears them. The
 * constructor looks up each id and casts the view to the field's type, failing at once if a view
 * is missing or has the wrong type. unbind nulls every field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.leave;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllLeaveViewHolder_ViewBinding<T extends AllLeaveViewHolder> implements Unbinder {
  protected T target;

  public AllLeaveViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.count = null;
    target.phone = null;

    this.target = null;
  }
}
