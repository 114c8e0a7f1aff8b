/*
 * Factory that ButterKnife calls to create InviteCodeActivity_ViewBinding, which binds the
 * activity's annotated views from the given source.
 */
package com.elterel.hy.wsl.txedu.accounts;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteCodeActivity_ViewBinder implements ViewBinder<InviteCodeActivity> {
  @Override public Unbinder bind(Finder finder, InviteCodeActivity target, Object source) {
    return new InviteCodeActivity_ViewBinding<>(target, finder, source);
  }
}
