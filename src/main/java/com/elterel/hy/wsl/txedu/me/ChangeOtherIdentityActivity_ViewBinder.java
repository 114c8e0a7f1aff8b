/*
 * Lets ButterKnife bind ChangeOtherIdentityActivity's views by returning a
 * ChangeOtherIdentityActivity_ViewBinding built from the given target, finder and source.
 */
package com.elterel.hy.wsl.txedu.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeOtherIdentityActivity_ViewBinder implements ViewBinder<ChangeOtherIdentityActivity> {
  @Override public Unbinder bind(Finder finder, ChangeOtherIdentityActivity target, Object source) {
    return new ChangeOtherIdentityActivity_ViewBinding<>(target, finder, source);
  }
}
