/*
 * ButterKnife entry point for ParentFocusViewHolder: bind returns a
 * ParentFocusViewHolder_ViewBinding that assigns the holder's views from source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParentFocusViewHolder_ViewBinder implements ViewBinder<ParentFocusViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ParentFocusViewHolder target, Object source) {
    return new ParentFocusViewHolder_ViewBinding<>(target, finder, source);
  }
}
