/*
 * Lets ButterKnife bind a GrowthRecordViewHolder by creating a GrowthRecordViewHolder_ViewBinding
 * that looks its views up in the given source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GrowthRecordViewHolder_ViewBinder
    implements ViewBinder<GrowthRecordViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GrowthRecordViewHolder target, Object source) {
    return new GrowthRecordViewHolder_ViewBinding<>(target, finder, source);
  }
}
