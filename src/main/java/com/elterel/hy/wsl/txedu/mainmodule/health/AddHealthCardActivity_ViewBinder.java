/*
 * Binds an AddHealthCardActivity by building an AddHealthCardActivity_ViewBinding from the target,
 * finder and source, and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddHealthCardActivity_ViewBinder implements ViewBinder<AddHealthCardActivity> {
  @Override
  public Unbinder bind(Finder finder, AddHealthCardActivity target, Object source) {
    return new AddHealthCardActivity_ViewBinding<>(target, finder, source);
  }
}
