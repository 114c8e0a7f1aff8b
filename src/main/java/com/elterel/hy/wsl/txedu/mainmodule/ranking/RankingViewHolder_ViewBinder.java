/*
 * Creates the RankingViewHolder_ViewBinding that fills, and later clears, the ranking row's view
 * fields.
 */
package com.elterel.hy.wsl.txedu.mainmodule.ranking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankingViewHolder_ViewBinder implements ViewBinder<RankingViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RankingViewHolder target, Object source) {
    return new RankingViewHolder_ViewBinding<>(target, finder, source);
  }
}
