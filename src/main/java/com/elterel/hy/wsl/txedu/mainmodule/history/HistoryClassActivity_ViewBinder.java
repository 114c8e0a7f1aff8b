/*
 * Binds HistoryClassActivity's views by returning a new HistoryClassActivity_ViewBinding for the
 * given target, finder and source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.history;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryClassActivity_ViewBinder implements ViewBinder<HistoryClassActivity> {
  @Override public Unbinder bind(Finder finder, HistoryClassActivity target, Object source) {
    return new HistoryClassActivity_ViewBinding<>(target, finder, source);
  }
}
