/*
 * The ViewBinder for TodayFoodAdapter's item holder: each bind call returns a new binding that
 * fills the send-status views and the date, dish and picture views.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TodayFoodAdapter$ItemViewHolder_ViewBinder implements ViewBinder<TodayFoodAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TodayFoodAdapter.ItemViewHolder target, Object source) {
    return new TodayFoodAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
