/*
 * Builds the view binding that fills SchoolNewVIewHolder's seven view fields from the given
 * source.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SchoolNewVIewHolder_ViewBinder implements ViewBinder<SchoolNewVIewHolder> {
  @Override public Unbinder bind(Finder finder, SchoolNewVIewHolder target, Object source) {
    return new SchoolNewVIewHolder_ViewBinding<>(target, finder, source);
  }
}
