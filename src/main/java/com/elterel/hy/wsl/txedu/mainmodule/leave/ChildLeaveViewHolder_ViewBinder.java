/*
 * Binds a ChildLeaveViewHolder by creating a ChildLeaveViewHolder_ViewBinding, whose constructor
 * fills the holder's view fields from source at once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChildLeaveViewHolder_ViewBinder implements ViewBinder<ChildLeaveViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChildLeaveViewHolder target, Object source) {
    return new ChildLeaveViewHolder_ViewBinding<>(target, finder, source);
  }
}
