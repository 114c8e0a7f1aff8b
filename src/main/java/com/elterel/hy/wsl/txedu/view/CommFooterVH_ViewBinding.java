/*
 * Looks up the progress and tv_state views of a CommFooterVH by id and stores them in its fields;
 * unbind nulls those fields and drops the target, so each binding can be unbound once.
 */
package com.elterel.hy.wsl.txedu.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class CommFooterVH_ViewBinding<T extends CommFooterVH> implements Unbinder {
  protected T target;

  public CommFooterVH_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has another type, so the layout
    // must hold both ids with these view types.
    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressCircular.class);
    target.tv_state = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress = null;
    target.tv_state = null;

    this.target = null;
  }
}
