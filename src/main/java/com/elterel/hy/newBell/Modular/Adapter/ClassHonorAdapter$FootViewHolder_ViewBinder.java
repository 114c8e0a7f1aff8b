package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassHonorAdapter$FootViewHolder_ViewBinder implements ViewBinder<ClassHonorAdapter.FootViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassHonorAdapter.FootViewHolder target, Object source) {
    return new ClassHonorAdapter$FootViewHolder_ViewBinding<>(target, finder, source);
  }
}
