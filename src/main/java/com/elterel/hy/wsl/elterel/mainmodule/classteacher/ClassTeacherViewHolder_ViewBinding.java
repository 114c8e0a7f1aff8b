/*
 * Assigns ClassTeacherViewHolder's six bound fields from the row view and clears them again. The
 * constructor looks up each id under source and fails if it is missing or of another class; unbind
 * nulls the fields and then target, and a second call throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classteacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassTeacherViewHolder_ViewBinding<T extends ClassTeacherViewHolder> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public ClassTeacherViewHolder_ViewBinding(T target, View source) {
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

    this.target = null;
  }
}
