/*
 * Fills and clears the four view fields of a TeacherFocusViewHolder. The constructor looks up each
 * view by id in source and casts it to the field's type. unbind sets them back to null and drops
 * the target, so each binding can be cleared once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherFocusViewHolder_ViewBinding<T extends TeacherFocusViewHolder> implements Unbinder {
  protected T target;

  public TeacherFocusViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the row layout lacks the id or the view there
    // has another type.
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.iv_right = finder.findRequiredViewAsType(source, R.id.iv_right,"field 'iv_right'", ImageView.class);
    target.tv_count = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.iv_right=null;
    target.tv_count=null;

    this.target = null;
  }
}
