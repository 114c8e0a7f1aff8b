/*
 * Binds HistoryClassCircleActivity's views by returning a new
 * HistoryClassCircleActivity_ViewBinding built from the given target, finder and source object.
 */
package com.elterel.hy.wsl.txedu.mainmodule.history;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryClassCircleActivity_ViewBinder implements ViewBinder<HistoryClassCircleActivity> {
  @Override public Unbinder bind(Finder finder, HistoryClassCircleActivity target, Object source) {
    return new HistoryClassCircleActivity_ViewBinding<>(target, finder, source);
  }
}
