/*
 * Butter Knife binding for the teacher focus row holder: it resolves the four required views by id
 * into the holder when created, and unbind nulls them and the target so that a second unbind
 * throws.
 */
package com.elterel.hy.wsl.elterel.mainmodule.focus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherFocusViewHolder_ViewBinding<T extends TeacherFocusViewHolder> implements Unbinder {
  protected T target;

  /**
   * Missing ids or wrong widget types in item_simple_ranking make these lookups throw during
   * holder construction.
   */
  public TeacherFocusViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.iv_right = null;
    target.tv_count = null;

    // Nulling target last lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
