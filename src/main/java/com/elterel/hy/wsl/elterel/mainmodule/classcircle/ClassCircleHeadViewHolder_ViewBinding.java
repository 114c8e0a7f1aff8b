/*
 * Binds each header view by id from the root view onto the holder's fields, and unbind clears
 * them. A binding can be cleared only once.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classcircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class ClassCircleHeadViewHolder_ViewBinding<T extends ClassCircleHeadViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails at once if the layout lacks the id or the view has another type, so a layout
   * change shows up when the holder is created.
   */
  public ClassCircleHeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.tv_ranking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.userTX = null;
    target.userName = null;
    target.tv_ranking = null;

    // Dropping the holder reference marks this binding as spent.
    this.target = null;
  }
}
