/*
 * Binds a RecyclerGoAdapter.ViewHolder by passing it, the finder and the source to a new binding
 * object, which is returned as the unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecyclerGoAdapter$ViewHolder_ViewBinder
    implements ViewBinder<RecyclerGoAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecyclerGoAdapter.ViewHolder target, Object source) {
    return new RecyclerGoAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
