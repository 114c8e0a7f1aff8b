/*
 * Fills the six @BindView fields of a ParentMemberViewHolder by looking each id up in source, and
 * clears them again on unbind. A binding is single-use: after unbind its target is null and a
 * second unbind throws.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classteacher;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ParentMemberViewHolder_ViewBinding<T extends ParentMemberViewHolder> implements Unbinder {
  protected T target;

  public ParentMemberViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong class fails here, with the
    // quoted text naming the field.
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.code = finder.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.msg = finder.findRequiredViewAsType(source, R.id.msg, "field 'msg'", ImageView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.type = null;
    target.code = null;
    target.msg = null;
    target.phone = null;

    // Cleared last so that a later unbind hits the null check above.
    this.target = null;
  }
}
