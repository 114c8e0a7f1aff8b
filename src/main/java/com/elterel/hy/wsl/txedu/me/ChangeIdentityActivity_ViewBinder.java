/*
 * Lets ButterKnife bind a ChangeIdentityActivity by creating a ChangeIdentityActivity_ViewBinding
 * from the target, finder and source it receives.
 */
package com.elterel.hy.wsl.txedu.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeIdentityActivity_ViewBinder implements ViewBinder<ChangeIdentityActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangeIdentityActivity target, Object source) {
    return new ChangeIdentityActivity_ViewBinding<>(target, finder, source);
  }
}
