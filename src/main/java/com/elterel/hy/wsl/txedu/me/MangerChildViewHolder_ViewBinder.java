/*
 * Creates a MangerChildViewHolder_ViewBinding for the target, which looks up its views in source
 * and is returned as the Unbinder that later clears them.
 */
package com.elterel.hy.wsl.txedu.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MangerChildViewHolder_ViewBinder implements ViewBinder<MangerChildViewHolder> {
  @Override public Unbinder bind(Finder finder, MangerChildViewHolder target, Object source) {
    return new MangerChildViewHolder_ViewBinding<>(target, finder, source);
  }
}
