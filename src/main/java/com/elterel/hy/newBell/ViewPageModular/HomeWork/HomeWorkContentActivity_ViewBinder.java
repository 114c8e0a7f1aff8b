/*
 * Implements ButterKnife's ViewBinder for HomeWorkContentActivity: bind passes the target, finder
 * and source to a new HomeWorkContentActivity_ViewBinding and returns that as the Unbinder.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeWorkContentActivity_ViewBinder implements ViewBinder<HomeWorkContentActivity> {
  @Override public Unbinder bind(Finder finder, HomeWorkContentActivity target, Object source) {
    return new HomeWorkContentActivity_ViewBinding<>(target, finder, source);
  }
}
