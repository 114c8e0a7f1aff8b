/*
 * Butter Knife binding that fills the parent focus row holder's six view fields from its item view
 * when the binding is created. unbind clears those fields and forgets the holder, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.focus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ParentFocusViewHolder_ViewBinding<T extends ParentFocusViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so an item layout without userTX, userName, type, code, msg or
   * phone, or with a mismatched widget class, fails here.
   */
  public ParentFocusViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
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

    // Clearing target last is what lets the null check above detect an already-unbound holder.
    this.target = null;
  }
}
