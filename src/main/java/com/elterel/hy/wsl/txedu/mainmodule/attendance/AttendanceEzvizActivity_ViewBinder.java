/*
 * Supplies bindings for AttendanceEzvizActivity: bind creates the binding object that fills the
 * activity's views and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.attendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendanceEzvizActivity_ViewBinder implements ViewBinder<AttendanceEzvizActivity> {
  @Override
  public Unbinder bind(Finder finder, AttendanceEzvizActivity target, Object source) {
    return new AttendanceEzvizActivity_ViewBinding<>(target, finder, source);
  }
}
