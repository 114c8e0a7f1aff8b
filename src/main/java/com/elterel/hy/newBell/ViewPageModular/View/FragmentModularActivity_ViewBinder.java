/*
 * Connects ButterKnife's binding call for FragmentModularActivity to its view-binding class, and
 * returns the new FragmentModularActivity_ViewBinding as the Unbinder for the target.
 */
package com.elterel.hy.newBell.ViewPageModular.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentModularActivity_ViewBinder
    implements ViewBinder<FragmentModularActivity> {
  @Override
  public Unbinder bind(Finder finder, FragmentModularActivity target, Object source) {
    return new FragmentModularActivity_ViewBinding<>(target, finder, source);
  }
}
