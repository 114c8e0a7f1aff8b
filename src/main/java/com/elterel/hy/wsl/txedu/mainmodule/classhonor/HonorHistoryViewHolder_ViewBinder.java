/*
 * Creates the Butter Knife binding for a HonorHistoryViewHolder by handing the finder, target and
 * source to its binding class, which returns the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classhonor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HonorHistoryViewHolder_ViewBinder implements ViewBinder<com.elterel.hy.wsl.txedu.mainmodule.classhonor.HonorHistoryViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.elterel.hy.wsl.txedu.mainmodule.classhonor.HonorHistoryViewHolder target, Object source) {
    return new HonorHistoryViewHolder_ViewBinding<>(target, finder, source);
  }
}
