/*
 * Finds the three row views of a ManageChildAdapter.ViewHolder by resource id and stores them in
 * the holder's fields. unbind later clears those fields.
 */
package com.elterel.hy.wsl.txedu.me.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ManageChildAdapter$ViewHolder_ViewBinding<T extends ManageChildAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ManageChildAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view has
    // another class, and the quoted field name goes into that error.
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.textview = finder.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.tvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.textview = null;
    target.tvDelete = null;

    this.target = null;
  }
}
