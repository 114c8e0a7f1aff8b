/*
 * Butter Knife binder for ReasonActivity: bind creates the matching ViewBinding from the target,
 * finder and source and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.checkwork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReasonActivity_ViewBinder implements ViewBinder<ReasonActivity> {
  @Override
  public Unbinder bind(Finder finder, ReasonActivity target, Object source) {
    return new ReasonActivity_ViewBinding<>(target, finder, source);
  }
}
