/*
 * Butter Knife entry point that binds a HealthViewHolder by creating its
 * HealthViewHolder_ViewBinding.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HealthViewHolder_ViewBinder implements ViewBinder<HealthViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HealthViewHolder target, Object source) {
    return new HealthViewHolder_ViewBinding<>(target, finder, source);
  }
}
