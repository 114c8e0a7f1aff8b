/*
 * Looks up the header's avatar (id userTX) and name views inside source and stores them on the
 * holder's userTx and userName fields. The binding keeps the holder until unbind nulls both
 * fields.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class ClassCircleAdapter$HeadViewHolder_ViewBinding<T extends ClassCircleAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  public ClassCircleAdapter$HeadViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userTx = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTx'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTx = null;
    target.userName = null;

    this.target = null;
  }
}
