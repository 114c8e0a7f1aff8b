/*
 * Returns a MemberActivity_ViewBinding built from the target, finder and source, which ButterKnife
 * then uses as the Unbinder for that activity.
 */
package com.elterel.hy.wsl.txedu.member;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberActivity_ViewBinder implements ViewBinder<MemberActivity> {
  @Override
  public Unbinder bind(Finder finder, MemberActivity target, Object source) {
    return new MemberActivity_ViewBinding<>(target, finder, source);
  }
}
