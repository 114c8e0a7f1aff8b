/*
 * Hands ButterKnife's bind call for a ChooseChildActivity to a new
 * ChooseChildActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseChildActivity_ViewBinder implements ViewBinder<ChooseChildActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseChildActivity target, Object source) {
    return new ChooseChildActivity_ViewBinding<>(target, finder, source);
  }
}
