/*
 * Looks up the toolbar and the TRecyclerView inside the source view by id and stores them in the
 * activity's fields, and unbind sets those fields back to null. Each binder unbinds only once: the
 * first unbind drops its target, so a second call throws IllegalStateException instead of clearing
 * again.
 */
package com.elterel.hy.wsl.elterel.mainmodule.leave;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.TRecyclerView;

public class ParentLeaveActivity_ViewBinding<T extends ParentLeaveActivity> implements Unbinder {
  protected T target;

  public ParentLeaveActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTrcv = Utils.findRequiredViewAsType(source, R.id.trcv, "field 'mTrcv'", TRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mTrcv = null;

    this.target = null;
  }
}
