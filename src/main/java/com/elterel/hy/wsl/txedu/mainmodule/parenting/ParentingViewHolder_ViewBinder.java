/*
 * Creates the ParentingViewHolder_ViewBinding that fills, and later clears, the holder's view
 * fields from the given source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.parenting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParentingViewHolder_ViewBinder implements ViewBinder<ParentingViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ParentingViewHolder target, Object source) {
    return new ParentingViewHolder_ViewBinding<>(target, finder, source);
  }
}
