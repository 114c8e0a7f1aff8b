/*
 * Binds a ClassCircleAdapter header holder by passing the finder, holder and source view to a new
 * HeadViewHolder_ViewBinding, which does the lookups and is returned as the Unbinder.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassCircleAdapter$HeadViewHolder_ViewBinder implements ViewBinder<ClassCircleAdapter.HeadViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassCircleAdapter.HeadViewHolder target, Object source) {
    return new ClassCircleAdapter$HeadViewHolder_ViewBinding<>(target, finder, source);
  }
}
