package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassNoticeAdapter$FootViewHolder_ViewBinder implements ViewBinder<ClassNoticeAdapter.FootViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassNoticeAdapter.FootViewHolder target, Object source) {
    return new ClassNoticeAdapter$FootViewHolder_ViewBinding<>(target, finder, source);
  }
}
