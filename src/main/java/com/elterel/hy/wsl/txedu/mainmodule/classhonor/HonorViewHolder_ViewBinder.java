/*
 * Creates the Butter Knife binding for a HonorViewHolder by passing the finder, target and source
 * to its binding class, which returns the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classhonor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HonorViewHolder_ViewBinder implements ViewBinder<com.elterel.hy.wsl.txedu.mainmodule.classhonor.HonorViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.elterel.hy.wsl.txedu.mainmodule.classhonor.HonorViewHolder target, Object source) {
    return new HonorViewHolder_ViewBinding<>(target, finder, source);
  }
}
