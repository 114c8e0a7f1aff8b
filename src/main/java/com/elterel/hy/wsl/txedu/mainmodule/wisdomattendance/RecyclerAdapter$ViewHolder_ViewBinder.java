/*
 * Gives Butter Knife a binder for RecyclerAdapter.ViewHolder whose bind only constructs the
 * matching ViewBinding, which looks up the views and is returned as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecyclerAdapter$ViewHolder_ViewBinder
        implements ViewBinder<RecyclerAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, RecyclerAdapter.ViewHolder target, Object source) {
    return new RecyclerAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
