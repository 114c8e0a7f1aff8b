/*
 * Binder entry point for the shared ViewHolder type; bind only constructs the ViewBinding, whose
 * constructor looks up the row views.
 */
package com.elterel.hy.wsl.txedu.mainmodule.homework;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeWorkCommitAdapter$ViewHolder_ViewBinder implements ViewBinder<HomeWorkCommitAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final HomeWorkCommitAdapter.ViewHolder target, Object source) {
    return new HomeWorkCommitAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
