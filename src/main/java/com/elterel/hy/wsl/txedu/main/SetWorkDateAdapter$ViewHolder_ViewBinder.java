/*
 * Butter Knife binder for the ViewHolder: bind passes target, finder and source to a new
 * ViewBinding, which looks up the views and is returned as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetWorkDateAdapter$ViewHolder_ViewBinder implements ViewBinder<SetWorkDateAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SetWorkDateAdapter.ViewHolder target, Object source) {
    return new SetWorkDateAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
