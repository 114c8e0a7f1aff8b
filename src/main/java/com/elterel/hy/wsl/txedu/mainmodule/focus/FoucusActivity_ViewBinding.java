/*
 * Binds the title TextView and Toolbar of its target through a Finder on the given root object,
 * throwing if either is missing or of another type; unbind clears both fields once and throws if
 * called again.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class FoucusActivity_ViewBinding<T extends FoucusActivity> implements Unbinder {
  protected T target;

  public FoucusActivity_ViewBinding(T target, Finder finder, Object view) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;

    this.target = null;
  }
}
