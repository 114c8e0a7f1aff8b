/*
 * Makes a GrowthRecordActivity_ViewBinding for the given activity, which binds its view fields
 * from the source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GrowthRecordActivity_ViewBinder implements ViewBinder<GrowthRecordActivity> {
  @Override public Unbinder bind(Finder finder, GrowthRecordActivity target, Object source) {
    return new GrowthRecordActivity_ViewBinding<>(target, finder, source);
  }
}
