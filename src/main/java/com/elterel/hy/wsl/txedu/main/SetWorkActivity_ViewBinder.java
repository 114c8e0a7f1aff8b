/*
 * Lets ButterKnife bind a SetWorkActivity by creating a SetWorkActivity_ViewBinding for the given
 * finder and source.
 */
package com.elterel.hy.wsl.txedu.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetWorkActivity_ViewBinder implements ViewBinder<SetWorkActivity> {
  @Override public Unbinder bind(Finder finder, SetWorkActivity target, Object source) {
    return new SetWorkActivity_ViewBinding<>(target, finder, source);
  }
}
