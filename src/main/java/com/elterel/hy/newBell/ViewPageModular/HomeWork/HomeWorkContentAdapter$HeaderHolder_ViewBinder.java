/*
 * Gives ButterKnife a binder for HeaderHolder; bind returns a HeaderHolder_ViewBinding that fills
 * the header's view fields and clears them again on unbind.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeWorkContentAdapter$HeaderHolder_ViewBinder implements ViewBinder<HomeWorkContentAdapter.HeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeWorkContentAdapter.HeaderHolder target, Object source) {
    return new HomeWorkContentAdapter$HeaderHolder_ViewBinding<>(target, finder, source);
  }
}
