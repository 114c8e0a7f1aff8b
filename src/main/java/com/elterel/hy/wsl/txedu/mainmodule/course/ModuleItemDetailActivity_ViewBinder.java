/*
 * Lets ButterKnife.bind attach the annotated views of ModuleItemDetailActivity by returning a
 * ModuleItemDetailActivity_ViewBinding for that target and view source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.course;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModuleItemDetailActivity_ViewBinder
    implements ViewBinder<ModuleItemDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ModuleItemDetailActivity target, Object source) {
    return new ModuleItemDetailActivity_ViewBinding<>(target, finder, source);
  }
}
