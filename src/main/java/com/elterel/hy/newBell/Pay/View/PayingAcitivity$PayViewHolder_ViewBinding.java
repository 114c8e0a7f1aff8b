/*
 * Fills a payment row holder's icon, title, content and select fields from its view, and clears
 * them again on unbind.
 */
package com.elterel.hy.newBell.Pay.View;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class PayingAcitivity$PayViewHolder_ViewBinding<T extends PayingAcitivity.PayViewHolder> implements Unbinder {
  protected T target;

  public PayingAcitivity$PayViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if a view with that id is missing or has another type, so the
    // row layout must keep all four ids.
    target.icon = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.icon, "field 'icon'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.title, "field 'title'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.content, "field 'content'", TextView.class);
    target.select = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.select, "field 'select'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second unbind throws here instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.content = null;
    target.select = null;

    this.target = null;
  }
}
