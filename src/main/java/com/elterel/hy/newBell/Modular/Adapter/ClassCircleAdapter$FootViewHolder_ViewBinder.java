package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassCircleAdapter$FootViewHolder_ViewBinder implements ViewBinder<ClassCircleAdapter.FootViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassCircleAdapter.FootViewHolder target, Object source) {
    return new ClassCircleAdapter$FootViewHolder_ViewBinding<>(target, finder, source);
  }
}
