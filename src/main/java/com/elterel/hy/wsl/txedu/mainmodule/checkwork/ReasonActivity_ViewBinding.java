/*
 * Fills ReasonActivity's tvTitle and toolbar fields from the given source, failing through
 * findRequiredViewAsType if either view is missing or has another type, and clears both fields on
 * unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.checkwork;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ReasonActivity_ViewBinding<T extends ReasonActivity> implements Unbinder {
  protected T target;

  public ReasonActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;

    this.target = null;
  }
}
