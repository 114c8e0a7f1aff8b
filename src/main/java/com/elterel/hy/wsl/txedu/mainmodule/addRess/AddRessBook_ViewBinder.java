/*
 * Creates the AddRessBook_ViewBinding that wires AddRessBook's views and click handlers, and
 * returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddRessBook_ViewBinder implements ViewBinder<AddRessBook> {
  @Override
  public Unbinder bind(final Finder finder, final AddRessBook target, Object source) {
    return new AddRessBook_ViewBinding<>(target, finder, source);
  }
}
