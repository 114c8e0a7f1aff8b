/*
 * Gives ButterKnife a binder for ParentViewHolder; bind returns a ParentViewHolder_ViewBinding,
 * which binds the shared comment fields plus the reply text view.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeWorkContentAdapter$ParentViewHolder_ViewBinder implements ViewBinder<HomeWorkContentAdapter.ParentViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeWorkContentAdapter.ParentViewHolder target, Object source) {
    return new HomeWorkContentAdapter$ParentViewHolder_ViewBinding<>(target, finder, source);
  }
}
