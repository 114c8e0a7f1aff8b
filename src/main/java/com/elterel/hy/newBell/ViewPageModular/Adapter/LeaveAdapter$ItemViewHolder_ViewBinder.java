/*
 * The ViewBinder for LeaveAdapter's item holder: each bind call returns a new binding that fills
 * the applicant, reason, date range, time and read views.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeaveAdapter$ItemViewHolder_ViewBinder implements ViewBinder<LeaveAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LeaveAdapter.ItemViewHolder target, Object source) {
    return new LeaveAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
