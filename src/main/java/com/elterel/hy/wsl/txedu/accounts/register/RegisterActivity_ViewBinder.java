/*
 * Binds RegisterActivity views: each bind call creates a RegisterActivity_ViewBinding, which fills
 * the activity's view fields at once and is returned for later unbinding.
 */
package com.elterel.hy.wsl.txedu.accounts.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivity_ViewBinding<>(target, finder, source);
  }
}
