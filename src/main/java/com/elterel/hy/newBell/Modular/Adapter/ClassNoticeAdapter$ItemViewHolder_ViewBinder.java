/*
 * Binds a ClassNoticeAdapter record holder by creating an ItemViewHolder_ViewBinding for the
 * finder, holder and source view, and returns it as the Unbinder.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassNoticeAdapter$ItemViewHolder_ViewBinder implements ViewBinder<ClassNoticeAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassNoticeAdapter.ItemViewHolder target, Object source) {
    return new ClassNoticeAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
