/*
 * Butter Knife binder for AttendanceViewHolder: bind passes the target, finder and source to the
 * matching ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.attendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendanceViewHolder_ViewBinder
    implements ViewBinder<AttendanceViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AttendanceViewHolder target, Object source) {
    return new AttendanceViewHolder_ViewBinding<>(target, finder, source);
  }
}
