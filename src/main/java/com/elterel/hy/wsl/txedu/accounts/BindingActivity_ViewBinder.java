/*
 * Connects BindingActivity to ButterKnife by returning a BindingActivity_ViewBinding built from
 * the target, finder and source.
 */
package com.elterel.hy.wsl.txedu.accounts;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindingActivity_ViewBinder implements ViewBinder<BindingActivity> {
  @Override public Unbinder bind(Finder finder, BindingActivity target, Object source) {
    return new BindingActivity_ViewBinding<>(target, finder, source);
  }
}
