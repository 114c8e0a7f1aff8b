/*
 * Binder entry point for ParentViewHolder. Its bind call only constructs the matching ViewBinding,
 * which does the view lookups and is returned as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.homework;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeWorkCommitAdapter$ParentViewHolder_ViewBinder implements ViewBinder<HomeWorkCommitAdapter.ParentViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final HomeWorkCommitAdapter.ParentViewHolder target, Object source) {
    return new HomeWorkCommitAdapter$ParentViewHolder_ViewBinding<>(target, finder, source);
  }
}
