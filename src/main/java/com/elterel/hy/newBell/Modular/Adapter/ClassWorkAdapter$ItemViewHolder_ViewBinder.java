/*
 * Binds a ClassWorkAdapter item holder by creating an ItemViewHolder_ViewBinding for the finder,
 * holder and source view, and returns it as the Unbinder.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassWorkAdapter$ItemViewHolder_ViewBinder implements ViewBinder<ClassWorkAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassWorkAdapter.ItemViewHolder target, Object source) {
    return new ClassWorkAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
