/*
 * Connects ButterKnife's binding call for ViewPageModularActivity to its view-binding class, and
 * returns the new ViewPageModularActivity_ViewBinding as the Unbinder for the target.
 */
package com.elterel.hy.newBell.ViewPageModular.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewPageModularActivity_ViewBinder
    implements ViewBinder<ViewPageModularActivity> {
  @Override
  public Unbinder bind(Finder finder, ViewPageModularActivity target, Object source) {
    return new ViewPageModularActivity_ViewBinding<>(target, finder, source);
  }
}
