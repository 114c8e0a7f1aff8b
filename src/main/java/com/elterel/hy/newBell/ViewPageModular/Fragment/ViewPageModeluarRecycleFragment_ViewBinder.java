/*
 * ButterKnife's entry point for the fragment: bind passes the target, finder and source to a new
 * ViewBinding, which injects the views in its constructor.
 */
package com.elterel.hy.newBell.ViewPageModular.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ViewPageModeluarRecycleFragment_ViewBinder implements ViewBinder<ViewPageModeluarRecycleFragment> {
  @Override public Unbinder bind(Finder finder, ViewPageModeluarRecycleFragment target,
      Object source) {
    return new ViewPageModeluarRecycleFragment_ViewBinding<>(target, finder, source);
  }
}
