/*
 * Binds HealthFragment's mSrcv to the view with id srcv in the given root, failing when it is
 * absent or of another type, and clears both the field and the target on unbind; unbinding twice
 * throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.health;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.SimpleRecycleView;

public class HealthFragment_ViewBinding<T extends HealthFragment> implements Unbinder {
  protected T target;

  public HealthFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSrcv = Utils.findRequiredViewAsType(source, R.id.srcv, "field 'mSrcv'", SimpleRecycleView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSrcv = null;

    this.target = null;
  }
}
