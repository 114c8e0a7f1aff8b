/*
 * Binds a RecyclerAttenAdapter.ViewHolder by passing it, the finder and the source to a new
 * binding object, which is returned as the unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecyclerAttenAdapter$ViewHolder_ViewBinder
    implements ViewBinder<RecyclerAttenAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecyclerAttenAdapter.ViewHolder target, Object source) {
    return new RecyclerAttenAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
