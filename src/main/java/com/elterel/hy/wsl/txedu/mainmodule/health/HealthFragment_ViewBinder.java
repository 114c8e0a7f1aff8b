/*
 * Gives HealthFragment its view binder: bind returns a HealthFragment_ViewBinding that fills the
 * target from the source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HealthFragment_ViewBinder implements ViewBinder<HealthFragment> {
  @Override public Unbinder bind(Finder finder, HealthFragment target, Object source) {
    return new HealthFragment_ViewBinding<>(target, finder, source);
  }
}
