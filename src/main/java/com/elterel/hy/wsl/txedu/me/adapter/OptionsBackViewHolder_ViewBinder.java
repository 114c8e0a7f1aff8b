/*
 * Supplies the Unbinder for an OptionsBackViewHolder by building the binding class from the holder
 * and its source view.
 */
package com.elterel.hy.wsl.txedu.me.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptionsBackViewHolder_ViewBinder implements ViewBinder<OptionsBackViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OptionsBackViewHolder target, Object source) {
    return new OptionsBackViewHolder_ViewBinding<>(target, finder, source);
  }
}
