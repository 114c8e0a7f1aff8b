/*
 * Factory that ButterKnife.bind calls to create the binding that fills SelectUseDialog's view
 * fields from the given source view.
 */
package com.elterel.hy.wsl.txedu.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectUseDialog_ViewBinder implements ViewBinder<SelectUseDialog> {
  @Override
  public Unbinder bind(Finder finder, SelectUseDialog target, Object source) {
    return new SelectUseDialog_ViewBinding<>(target, finder, source);
  }
}
