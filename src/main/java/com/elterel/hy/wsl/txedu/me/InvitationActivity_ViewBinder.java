/*
 * Gives ButterKnife the factory for InvitationActivity: each bind call creates and returns an
 * InvitationActivity_ViewBinding for the target and source.
 */
package com.elterel.hy.wsl.txedu.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvitationActivity_ViewBinder implements ViewBinder<InvitationActivity> {
  @Override public Unbinder bind(Finder finder, InvitationActivity target, Object source) {
    return new InvitationActivity_ViewBinding<>(target, finder, source);
  }
}
