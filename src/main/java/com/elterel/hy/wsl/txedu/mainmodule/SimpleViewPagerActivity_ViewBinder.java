/*
 * Lets ButterKnife bind SimpleViewPagerActivity: bind returns a new
 * SimpleViewPagerActivity_ViewBinding built from target, finder and source, as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleViewPagerActivity_ViewBinder implements ViewBinder<SimpleViewPagerActivity> {
  @Override public Unbinder bind(Finder finder, SimpleViewPagerActivity target, Object source) {
    return new SimpleViewPagerActivity_ViewBinding<>(target, finder, source);
  }
}
