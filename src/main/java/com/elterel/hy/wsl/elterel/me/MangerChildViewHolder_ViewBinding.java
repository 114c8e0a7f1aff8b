/*
 * Connects MangerChildViewHolder's three view fields to views found by id in a source view, and
 * clears them again on unbind. Each lookup throws if the id is missing or the view has the wrong
 * type.
 */
package com.elterel.hy.wsl.elterel.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MangerChildViewHolder_ViewBinding<T extends MangerChildViewHolder> implements Unbinder {
  protected T target;

  public MangerChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null after clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.textview = null;
    target.tv_delete = null;

    this.target = null;
  }
}
