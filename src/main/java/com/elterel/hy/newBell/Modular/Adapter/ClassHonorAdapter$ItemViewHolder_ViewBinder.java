/*
 * Binds a ClassHonorAdapter record holder by creating an ItemViewHolder_ViewBinding for the
 * finder, holder and source view, and returns it as the Unbinder.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassHonorAdapter$ItemViewHolder_ViewBinder implements ViewBinder<ClassHonorAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassHonorAdapter.ItemViewHolder target, Object source) {
    return new ClassHonorAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
