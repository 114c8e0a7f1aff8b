/*
 * Hands ButterKnife an AttendanceActivity_ViewBinding for the target, and that binding finds the
 * views and attaches the click handlers.
 */
package com.elterel.hy.wsl.txedu.mainmodule.attendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendanceActivity_ViewBinder implements ViewBinder<AttendanceActivity> {
  @Override
  public Unbinder bind(Finder finder, AttendanceActivity target, Object source) {
    return new AttendanceActivity_ViewBinding<>(target, finder, source);
  }
}
