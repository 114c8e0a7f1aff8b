/*
 * Used by the binding library to bind a TodayFoodViewHolder: bind builds a
 * TodayFoodViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.food;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TodayFoodViewHolder_ViewBinder implements ViewBinder<TodayFoodViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TodayFoodViewHolder target, Object source) {
    return new TodayFoodViewHolder_ViewBinding<>(target, finder, source);
  }
}
