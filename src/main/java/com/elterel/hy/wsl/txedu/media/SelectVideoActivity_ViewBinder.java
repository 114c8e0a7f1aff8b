/*
 * Supplies the Unbinder for a SelectVideoActivity by building the binding class from the activity
 * and its source view.
 */
package com.elterel.hy.wsl.txedu.media;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectVideoActivity_ViewBinder implements ViewBinder<SelectVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectVideoActivity target, Object source) {
    return new SelectVideoActivity_ViewBinding<>(target, finder, source);
  }
}
