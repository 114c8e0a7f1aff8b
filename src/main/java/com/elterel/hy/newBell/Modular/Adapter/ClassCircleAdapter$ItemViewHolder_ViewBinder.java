/*
 * Binds a ClassCircleAdapter item holder by passing the finder, holder and source view to a new
 * ItemViewHolder_ViewBinding, which is returned as the Unbinder that later clears those fields.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassCircleAdapter$ItemViewHolder_ViewBinder implements ViewBinder<ClassCircleAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassCircleAdapter.ItemViewHolder target, Object source) {
    return new ClassCircleAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
