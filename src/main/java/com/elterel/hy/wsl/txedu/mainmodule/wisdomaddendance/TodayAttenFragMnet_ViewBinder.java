/*
 * Lets ButterKnife bind a TodayAttenFragMnet by creating the binding object that assigns its view
 * fields from the given source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TodayAttenFragMnet_ViewBinder implements ViewBinder<TodayAttenFragMnet> {
  @Override
  public Unbinder bind(Finder finder, TodayAttenFragMnet target, Object source) {
    return new TodayAttenFragMnet_ViewBinding<>(target, finder, source);
  }
}
