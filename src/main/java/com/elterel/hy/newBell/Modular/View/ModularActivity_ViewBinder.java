/*
 * Lets ButterKnife bind ModularActivity: bind passes the target, finder and source to a new
 * ModularActivity_ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.newBell.Modular.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModularActivity_ViewBinder implements ViewBinder<ModularActivity> {
  @Override
  public Unbinder bind(Finder finder, ModularActivity target, Object source) {
    return new ModularActivity_ViewBinding<>(target, finder, source);
  }
}
