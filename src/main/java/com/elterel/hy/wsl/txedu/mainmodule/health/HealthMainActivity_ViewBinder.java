/*
 * Butter Knife entry point that binds a HealthMainActivity by creating its
 * HealthMainActivity_ViewBinding.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HealthMainActivity_ViewBinder implements ViewBinder<HealthMainActivity> {
  @Override
  public Unbinder bind(Finder finder, HealthMainActivity target, Object source) {
    return new HealthMainActivity_ViewBinding<>(target, finder, source);
  }
}
