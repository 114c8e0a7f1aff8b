/*
 * Binds a ChangeIdentityActivity's title TextView and Toolbar into its fields when constructed,
 * looking each up by id in the source through the Finder, then nulls both fields in unbind, which
 * may run only once.
 */
package com.elterel.hy.wsl.txedu.me;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ChangeIdentityActivity_ViewBinding<T extends ChangeIdentityActivity> implements Unbinder {
  protected T target;

  public ChangeIdentityActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws if the id is missing or of another type, and the quoted field name
    // labels that error.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;

    this.target = null;
  }
}
