/*
 * Fills the holder's three view fields from the source by id and clears them again on unbind.
 */
package com.elterel.hy.wsl.txedu.me;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MangerChildViewHolder_ViewBinding<T extends MangerChildViewHolder> implements Unbinder {
  protected T target;

  public MangerChildViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is absent or of another type, using the quoted
    // field name in its message.
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.textview = finder.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.tv_delete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.textview = null;
    target.tv_delete = null;

    // Dropping target here is what makes a repeated unbind detectable.
    this.target = null;
  }
}
