/*
 * Entry point ButterKnife uses for HomeWorkViewHolder; it returns a new
 * HomeWorkViewHolder_ViewBinding, whose constructor does all the lookups.
 */
package com.elterel.hy.wsl.txedu.mainmodule.homework;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeWorkViewHolder_ViewBinder implements ViewBinder<HomeWorkViewHolder> {
  @Override public Unbinder bind(Finder finder, HomeWorkViewHolder target, Object source) {
    return new HomeWorkViewHolder_ViewBinding<>(target, finder, source);
  }
}
