package com.elterel.hy.newBell.ViewPageModular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TodayFoodAdapter$FootViewHolder_ViewBinder implements ViewBinder<TodayFoodAdapter.FootViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TodayFoodAdapter.FootViewHolder target, Object source) {
    return new TodayFoodAdapter$FootViewHolder_ViewBinding<>(target, finder, source);
  }
}
