/*
 * Binds a ParentLeaveActivity by creating a ParentLeaveActivity_ViewBinding, which does the view
 * lookups and wires the click listener.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParentLeaveActivity_ViewBinder implements ViewBinder<ParentLeaveActivity> {
  @Override
  public Unbinder bind(Finder finder, ParentLeaveActivity target, Object source) {
    return new ParentLeaveActivity_ViewBinding<>(target, finder, source);
  }
}
