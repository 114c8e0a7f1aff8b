/*
 * Creates the SimpleRankingAdapter.ViewHolder binding, which fills and later clears that holder's
 * user and count views.
 */
package com.elterel.hy.wsl.txedu.mainmodule.ranking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleRankingAdapter$ViewHolder_ViewBinder implements ViewBinder<SimpleRankingAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SimpleRankingAdapter.ViewHolder target, Object source) {
    return new SimpleRankingAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
