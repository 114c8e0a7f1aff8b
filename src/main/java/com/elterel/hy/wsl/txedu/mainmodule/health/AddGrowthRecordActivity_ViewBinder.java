/*
 * Binds an AddGrowthRecordActivity by creating an AddGrowthRecordActivity_ViewBinding, which does
 * the view lookups in its constructor, and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddGrowthRecordActivity_ViewBinder implements ViewBinder<AddGrowthRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, AddGrowthRecordActivity target, Object source) {
    return new AddGrowthRecordActivity_ViewBinding<>(target, finder, source);
  }
}
