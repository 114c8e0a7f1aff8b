/*
 * The ViewBinder for HomeWorkAdapter's item holder: each bind call returns a new binding that
 * fills both the send-status views and the row's own views.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeWorkAdapter$ItemViewHolder_ViewBinder implements ViewBinder<HomeWorkAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeWorkAdapter.ItemViewHolder target, Object source) {
    return new HomeWorkAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
