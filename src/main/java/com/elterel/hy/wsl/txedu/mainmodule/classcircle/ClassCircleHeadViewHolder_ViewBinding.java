/*
 * Fills the header holder's four view fields from the source through the Finder and sets them to
 * null on unbind. Every lookup is required, so a missing or wrongly typed view fails the binding
 * and the error names the field.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classcircle;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ClassCircleHeadViewHolder_ViewBinding<T extends ClassCircleHeadViewHolder> implements Unbinder {
  protected T target;

  public ClassCircleHeadViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", ImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.userTX = null;
    target.userName = null;
    target.tv_ranking = null;

    // Target is cleared after the fields, so any later unbind throws at the check above rather
    // than clearing the fields twice.
    this.target = null;
  }
}
