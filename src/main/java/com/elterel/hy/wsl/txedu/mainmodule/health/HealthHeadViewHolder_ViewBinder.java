/*
 * Gives HealthHeadViewHolder its view binder, whose bind returns a
 * HealthHeadViewHolder_ViewBinding for the target and source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HealthHeadViewHolder_ViewBinder implements ViewBinder<HealthHeadViewHolder> {
  @Override public Unbinder bind(Finder finder, HealthHeadViewHolder target, Object source) {
    return new HealthHeadViewHolder_ViewBinding<>(target, finder, source);
  }
}
