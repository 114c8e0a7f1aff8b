/*
 * Entry point ButterKnife uses for HomeWorkContentActivity; it returns a new
 * HomeWorkContentActivity_ViewBinding, whose constructor does all the lookups.
 */
package com.elterel.hy.wsl.txedu.mainmodule.homework;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeWorkContentActivity_ViewBinder implements ViewBinder<HomeWorkContentActivity> {
  @Override public Unbinder bind(Finder finder, HomeWorkContentActivity target, Object source) {
    return new HomeWorkContentActivity_ViewBinding<>(target, finder, source);
  }
}
