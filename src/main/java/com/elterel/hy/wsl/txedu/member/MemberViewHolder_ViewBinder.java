/*
 * Returns a MemberViewHolder_ViewBinding built from the target, finder and source, which
 * ButterKnife then uses as the Unbinder for that holder.
 */
package com.elterel.hy.wsl.txedu.member;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberViewHolder_ViewBinder implements ViewBinder<MemberViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MemberViewHolder target, Object source) {
    return new MemberViewHolder_ViewBinding<>(target, finder, source);
  }
}
