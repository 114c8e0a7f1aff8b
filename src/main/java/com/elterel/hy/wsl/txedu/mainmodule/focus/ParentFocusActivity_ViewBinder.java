/*
 * ButterKnife entry point for ParentFocusActivity: bind wraps the target in a
 * ParentFocusActivity_ViewBinding, whose constructor looks up and assigns its views.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParentFocusActivity_ViewBinder implements ViewBinder<ParentFocusActivity> {
  @Override
  public Unbinder bind(Finder finder, ParentFocusActivity target, Object source) {
    return new ParentFocusActivity_ViewBinding<>(target, finder, source);
  }
}
