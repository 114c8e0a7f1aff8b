package com.elterel.hy.newBell.ViewPageModular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeWorkAdapter$FootViewHolder_ViewBinder implements ViewBinder<HomeWorkAdapter.FootViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeWorkAdapter.FootViewHolder target, Object source) {
    return new HomeWorkAdapter$FootViewHolder_ViewBinding<>(target, finder, source);
  }
}
