/*
 * Answers ButterKnife's bind call for a TRecyclerView by creating a TRecyclerView_ViewBinding for
 * it.
 */
package com.elterel.hy.wsl.txedu.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TRecyclerView_ViewBinder implements ViewBinder<TRecyclerView> {
  @Override
  public Unbinder bind(Finder finder, TRecyclerView target, Object source) {
    return new TRecyclerView_ViewBinding<>(target, finder, source);
  }
}
