package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for Wisdomattendance from the given finder and source.
 */
public final class Wisdomattendance_ViewBinder implements ViewBinder<Wisdomattendance> {
  @Override
  public Unbinder bind(Finder finder, Wisdomattendance target, Object source) {
    return new Wisdomattendance_ViewBinding<>(target, finder, source);
  }
}
