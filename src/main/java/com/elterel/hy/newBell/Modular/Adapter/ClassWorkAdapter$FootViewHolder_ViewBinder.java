package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassWorkAdapter$FootViewHolder_ViewBinder implements ViewBinder<ClassWorkAdapter.FootViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassWorkAdapter.FootViewHolder target, Object source) {
    return new ClassWorkAdapter$FootViewHolder_ViewBinding<>(target, finder, source);
  }
}
