/*
 * Gives ButterKnife a factory that binds a FoucusActivity by constructing
 * FoucusActivity_ViewBinding over the given finder and source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FoucusActivity_ViewBinder implements ViewBinder<FoucusActivity> {
  @Override
  public Unbinder bind(Finder finder, FoucusActivity target, Object source) {
    return new FoucusActivity_ViewBinding<>(target, finder, source);
  }
}
