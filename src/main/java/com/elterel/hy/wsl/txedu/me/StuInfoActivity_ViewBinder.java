/*
 * Creates a StuInfoActivity_ViewBinding for the target so its annotated views are bound from
 * source; the returned Unbinder releases them.
 */
package com.elterel.hy.wsl.txedu.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StuInfoActivity_ViewBinder implements ViewBinder<StuInfoActivity> {
  @Override public Unbinder bind(Finder finder, StuInfoActivity target, Object source) {
    return new StuInfoActivity_ViewBinding<>(target, finder, source);
  }
}
