/*
 * Lets ButterKnife.bind attach the annotated views of NewModuleItemDetailActivity by returning a
 * NewModuleItemDetailActivity_ViewBinding for that target and source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.course;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewModuleItemDetailActivity_ViewBinder
    implements ViewBinder<NewModuleItemDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, NewModuleItemDetailActivity target, Object source) {
    return new NewModuleItemDetailActivity_ViewBinding<>(target, finder, source);
  }
}
