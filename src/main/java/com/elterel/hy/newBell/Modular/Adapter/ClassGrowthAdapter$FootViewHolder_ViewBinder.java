package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassGrowthAdapter$FootViewHolder_ViewBinder implements ViewBinder<ClassGrowthAdapter.FootViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassGrowthAdapter.FootViewHolder target, Object source) {
    return new ClassGrowthAdapter$FootViewHolder_ViewBinding<>(target, finder, source);
  }
}
