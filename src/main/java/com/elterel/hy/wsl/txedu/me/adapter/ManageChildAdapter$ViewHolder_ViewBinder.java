/*
 * Supplies the Unbinder for a ManageChildAdapter.ViewHolder by passing the holder and its source
 * view to the binding class below.
 */
package com.elterel.hy.wsl.txedu.me.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManageChildAdapter$ViewHolder_ViewBinder implements ViewBinder<ManageChildAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ManageChildAdapter.ViewHolder target, Object source) {
    return new ManageChildAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
