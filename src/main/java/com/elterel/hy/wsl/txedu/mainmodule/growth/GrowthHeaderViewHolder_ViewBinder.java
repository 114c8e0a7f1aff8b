/*
 * Creates the binding for a holder, which looks up its views in source and is returned as the
 * Unbinder that clears them.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GrowthHeaderViewHolder_ViewBinder implements ViewBinder<GrowthHeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GrowthHeaderViewHolder target, Object source) {
    return new GrowthHeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
