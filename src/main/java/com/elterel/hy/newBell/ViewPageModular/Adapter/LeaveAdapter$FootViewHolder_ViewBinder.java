package com.elterel.hy.newBell.ViewPageModular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeaveAdapter$FootViewHolder_ViewBinder implements ViewBinder<LeaveAdapter.FootViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LeaveAdapter.FootViewHolder target, Object source) {
    return new LeaveAdapter$FootViewHolder_ViewBinding<>(target, finder, source);
  }
}
