/*
 * Binds FragmentModularActivity's toolbar and title for ButterKnife and clears both on unbind; a
 * second unbind throws.
 */
package com.elterel.hy.newBell.ViewPageModular.View;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class FragmentModularActivity_ViewBinding<T extends FragmentModularActivity> implements Unbinder {
  protected T target;

  public FragmentModularActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The title id comes from the io.rong.imkit library's R, so the activity_fragment_modular
    // layout must contain that id.
    target.titleView = finder.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.titleView = null;

    this.target = null;
  }
}
