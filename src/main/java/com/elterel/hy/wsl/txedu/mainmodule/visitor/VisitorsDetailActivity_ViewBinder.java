package com.elterel.hy.wsl.txedu.mainmodule.visitor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind call creates a new binding object for the given VisitorsDetailActivity and view
 * source.
 */
public final class VisitorsDetailActivity_ViewBinder implements ViewBinder<VisitorsDetailActivity> {
  @Override public Unbinder bind(Finder finder, VisitorsDetailActivity target, Object source) {
    return new VisitorsDetailActivity_ViewBinding<>(target, finder, source);
  }
}
