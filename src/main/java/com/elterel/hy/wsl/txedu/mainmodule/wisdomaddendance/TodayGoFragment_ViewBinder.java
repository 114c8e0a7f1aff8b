/*
 * Lets ButterKnife bind a TodayGoFragment by creating a TodayGoFragment_ViewBinding that looks up
 * the fragment's views in the given source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TodayGoFragment_ViewBinder implements ViewBinder<TodayGoFragment> {
  @Override
  public Unbinder bind(Finder finder, TodayGoFragment target, Object source) {
    return new TodayGoFragment_ViewBinding<>(target, finder, source);
  }
}
