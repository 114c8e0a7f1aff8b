/*
 * Gives Butter Knife a binder for RecyclerAdapterNomer.ViewHolder; bind only constructs the
 * matching ViewBinding, which finds the views and serves as the returned Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecyclerAdapterNomer$ViewHolder_ViewBinder
        implements ViewBinder<RecyclerAdapterNomer.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecyclerAdapterNomer.ViewHolder target, Object source) {
    return new RecyclerAdapterNomer$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
