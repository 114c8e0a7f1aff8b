/*
 * Binds an AllLeaveViewHolder by creating an AllLeaveViewHolder_ViewBinding, whose constructor
 * fills the holder's view fields from source at once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllLeaveViewHolder_ViewBinder implements ViewBinder<AllLeaveViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AllLeaveViewHolder target, Object source) {
    return new AllLeaveViewHolder_ViewBinding<>(target, finder, source);
  }
}
