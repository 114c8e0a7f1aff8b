/*
 * Returns a new ViewPagerSelectedActivity_ViewBinding that fills the activity's bound views; the
 * returned Unbinder later clears them.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewPagerSelectedActivity_ViewBinder implements ViewBinder<ViewPagerSelectedActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ViewPagerSelectedActivity target, Object source) {
    return new ViewPagerSelectedActivity_ViewBinding<>(target, finder, source);
  }
}
