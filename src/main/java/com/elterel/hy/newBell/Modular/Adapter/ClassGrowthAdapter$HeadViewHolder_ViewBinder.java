/*
 * Binds a ClassGrowthAdapter header holder by creating a HeadViewHolder_ViewBinding for the
 * finder, holder and source view, and returns it as the Unbinder.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassGrowthAdapter$HeadViewHolder_ViewBinder implements ViewBinder<ClassGrowthAdapter.HeadViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassGrowthAdapter.HeadViewHolder target, Object source) {
    return new ClassGrowthAdapter$HeadViewHolder_ViewBinding<>(target, finder, source);
  }
}
