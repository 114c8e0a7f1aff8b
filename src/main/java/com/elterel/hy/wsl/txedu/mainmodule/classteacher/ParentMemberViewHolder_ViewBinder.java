/*
 * Creates a ParentMemberViewHolder_ViewBinding for the target; that object fills the holder's view
 * fields at once and is returned to clear them later.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classteacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParentMemberViewHolder_ViewBinder implements ViewBinder<ParentMemberViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ParentMemberViewHolder target, Object source) {
    return new ParentMemberViewHolder_ViewBinding<>(target, finder, source);
  }
}
