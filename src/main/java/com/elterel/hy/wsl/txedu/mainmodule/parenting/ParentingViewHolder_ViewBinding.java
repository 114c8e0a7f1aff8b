/*
 * Assigns ParentingViewHolder's five view fields from views found by id in the source, and nulls
 * them again on unbind; until then this object keeps the target.
 */
package com.elterel.hy.wsl.txedu.mainmodule.parenting;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ParentingViewHolder_ViewBinding<T extends ParentingViewHolder> implements Unbinder {
  protected T target;

  public ParentingViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type, so every one of these five ids must exist.
    target.txtDate = finder.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txtContent = finder.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
    target.rlGo = finder.findRequiredViewAsType(source, R.id.rlGo, "field 'rlGo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtDate = null;
    target.txtTitle = null;
    target.img = null;
    target.txtContent = null;
    target.rlGo = null;

    this.target = null;
  }
}
