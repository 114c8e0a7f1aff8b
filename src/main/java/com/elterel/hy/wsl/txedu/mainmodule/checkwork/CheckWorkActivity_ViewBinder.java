/*
 * Butter Knife binder for CheckWorkActivity: bind creates the matching ViewBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.checkwork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckWorkActivity_ViewBinder implements ViewBinder<CheckWorkActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckWorkActivity target, Object source) {
    return new CheckWorkActivity_ViewBinding<>(target, finder, source);
  }
}
