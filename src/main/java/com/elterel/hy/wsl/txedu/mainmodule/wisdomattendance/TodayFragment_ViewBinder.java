/*
 * Butter Knife entry point that builds a TodayFragment_ViewBinding for the given fragment and view
 * source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TodayFragment_ViewBinder implements ViewBinder<TodayFragment> {
  @Override
  public Unbinder bind(Finder finder, TodayFragment target, Object source) {
    return new TodayFragment_ViewBinding<>(target, finder, source);
  }
}
