/*
 * Gives ButterKnife a binder for CommentViewHolder: bind builds a CommentViewHolder_ViewBinding,
 * which fills the holder's view fields at once and is returned as their Unbinder.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeWorkContentAdapter$CommentViewHolder_ViewBinder implements ViewBinder<HomeWorkContentAdapter.CommentViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeWorkContentAdapter.CommentViewHolder target, Object source) {
    return new HomeWorkContentAdapter$CommentViewHolder_ViewBinding<>(target, finder, source);
  }
}
