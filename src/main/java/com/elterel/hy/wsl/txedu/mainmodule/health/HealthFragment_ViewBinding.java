/*
 * Looks up the required R.id.srcv view in the source, stores it in HealthFragment.mSrcv, and
 * clears it again on unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;

public class HealthFragment_ViewBinding<T extends HealthFragment> implements Unbinder {
  protected T target;

  public HealthFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field if the id is missing or the view is
    // not a SimpleRecycleView.
    target.mSrcv = finder.findRequiredViewAsType(source, R.id.srcv, "field 'mSrcv'", SimpleRecycleView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSrcv = null;

    this.target = null;
  }
}
