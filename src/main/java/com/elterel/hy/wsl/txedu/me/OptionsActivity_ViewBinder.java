/*
 * Creates an OptionsActivity_ViewBinding for the target so the activity's annotated views are
 * bound from source; the returned Unbinder releases them.
 */
package com.elterel.hy.wsl.txedu.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptionsActivity_ViewBinder implements ViewBinder<OptionsActivity> {
  @Override public Unbinder bind(Finder finder, OptionsActivity target, Object source) {
    return new OptionsActivity_ViewBinding<>(target, finder, source);
  }
}
