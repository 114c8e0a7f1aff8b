/*
 * Binds only the title and toolbar of AddHealthCardActivity through a Finder, which resolves views
 * from the given source object. The other views of that screen are looked up in initView. unbind
 * clears both fields and the target.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class AddHealthCardActivity_ViewBinding<T extends AddHealthCardActivity> implements Unbinder {
  protected T target;

  public AddHealthCardActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;

    this.target = null;
  }
}
