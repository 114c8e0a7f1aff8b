/*
 * Gives Butter Knife a binder for RecyclerRiLiAdapter.ViewHolder; bind only constructs the
 * matching ViewBinding, which looks up the views and is the Unbinder it returns.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecyclerRiLiAdapter$ViewHolder_ViewBinder
        implements ViewBinder<RecyclerRiLiAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecyclerRiLiAdapter.ViewHolder target, Object source) {
    return new RecyclerRiLiAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
