/*
 * Creates a ParentRemindViewHolder_ViewBinding for the target, which fills the holder's view
 * fields from source through finder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.remind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParentRemindViewHolder_ViewBinder implements ViewBinder<ParentRemindViewHolder> {
  @Override public Unbinder bind(Finder finder, ParentRemindViewHolder target, Object source) {
    return new ParentRemindViewHolder_ViewBinding<>(target, finder, source);
  }
}
