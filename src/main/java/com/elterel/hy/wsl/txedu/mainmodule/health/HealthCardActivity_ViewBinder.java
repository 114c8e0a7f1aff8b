/*
 * Binds a HealthCardActivity by constructing a HealthCardActivity_ViewBinding with the target,
 * finder and source, and returns it as an Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HealthCardActivity_ViewBinder implements ViewBinder<HealthCardActivity> {
  @Override
  public Unbinder bind(Finder finder, HealthCardActivity target, Object source) {
    return new HealthCardActivity_ViewBinding<>(target, finder, source);
  }
}
