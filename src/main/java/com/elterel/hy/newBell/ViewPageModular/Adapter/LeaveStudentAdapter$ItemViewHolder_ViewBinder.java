/*
 * The ViewBinder for LeaveStudentAdapter's item holder: each bind call returns a new binding that
 * fills the avatar, student name and leave-count views.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeaveStudentAdapter$ItemViewHolder_ViewBinder implements ViewBinder<LeaveStudentAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LeaveStudentAdapter.ItemViewHolder target, Object source) {
    return new LeaveStudentAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
