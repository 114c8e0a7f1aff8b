/*
 * Creates the view binding for a SimpleRecycleView, passing finder and source through so its four
 * view fields get filled.
 */
package com.elterel.hy.wsl.txedu.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleRecycleView_ViewBinder implements ViewBinder<SimpleRecycleView> {
  @Override public Unbinder bind(final Finder finder, final SimpleRecycleView target, Object source) {
    return new SimpleRecycleView_ViewBinding<>(target, finder, source);
  }
}
