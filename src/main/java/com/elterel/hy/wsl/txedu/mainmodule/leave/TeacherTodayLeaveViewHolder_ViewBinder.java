/*
 * Binds a TeacherTodayLeaveViewHolder by creating a TeacherTodayLeaveViewHolder_ViewBinding, whose
 * constructor fills the holder's view fields from source at once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherTodayLeaveViewHolder_ViewBinder implements ViewBinder<TeacherTodayLeaveViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TeacherTodayLeaveViewHolder target, Object source) {
    return new TeacherTodayLeaveViewHolder_ViewBinding<>(target, finder, source);
  }
}
