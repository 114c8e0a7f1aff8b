/*
 * Butter Knife binder for StuCheckWorkActivity: bind passes the target, finder and source to the
 * matching ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.checkwork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StuCheckWorkActivity_ViewBinder implements ViewBinder<StuCheckWorkActivity> {
  @Override
  public Unbinder bind(Finder finder, StuCheckWorkActivity target, Object source) {
    return new StuCheckWorkActivity_ViewBinding<>(target, finder, source);
  }
}
