/*
 * Fills six view fields of a ParentFocusViewHolder from its source when constructed: one
 * CircleImageView, three TextViews and two ImageViews. unbind clears them again.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ParentFocusViewHolder_ViewBinding<T extends ParentFocusViewHolder> implements Unbinder {
  protected T target;

  /**
   * A lookup throws when an id is missing from the source or its view has another type.
   */
  public ParentFocusViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.code = finder.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.msg = finder.findRequiredViewAsType(source, R.id.msg, "field 'msg'", ImageView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
  }

  /**
   * Calling unbind twice throws IllegalStateException, since the first call nulls target.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.type = null;
    target.code = null;
    target.msg = null;
    target.phone = null;

    this.target = null;
  }
}
