/*
 * Butter Knife binder that returns a SimpleTrvActivity_ViewBinding, which looks up the activity's
 * views and later clears them on unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleTrvActivity_ViewBinder implements ViewBinder<SimpleTrvActivity> {
  @Override
  public Unbinder bind(Finder finder, SimpleTrvActivity target, Object source) {
    return new SimpleTrvActivity_ViewBinding<>(target, finder, source);
  }
}
