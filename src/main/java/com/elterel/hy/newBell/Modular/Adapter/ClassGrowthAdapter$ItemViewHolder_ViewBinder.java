/*
 * Binds a ClassGrowthAdapter record holder by creating an ItemViewHolder_ViewBinding for the
 * finder, holder and source view, and returns it as the Unbinder.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassGrowthAdapter$ItemViewHolder_ViewBinder implements ViewBinder<ClassGrowthAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassGrowthAdapter.ItemViewHolder target, Object source) {
    return new ClassGrowthAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
