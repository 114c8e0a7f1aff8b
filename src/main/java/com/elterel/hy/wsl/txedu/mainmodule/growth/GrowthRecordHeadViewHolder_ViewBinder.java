/*
 * Makes a GrowthRecordHeadViewHolder_ViewBinding for the given holder, which binds its four view
 * fields from the source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GrowthRecordHeadViewHolder_ViewBinder implements ViewBinder<GrowthRecordHeadViewHolder> {
  @Override public Unbinder bind(Finder finder, GrowthRecordHeadViewHolder target, Object source) {
    return new GrowthRecordHeadViewHolder_ViewBinding<>(target, finder, source);
  }
}
