/*
 * Lets ButterKnife bind a WisdaomAddendance by creating a WisdaomAddendance_ViewBinding for the
 * given source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WisdaomAddendance_ViewBinder implements ViewBinder<WisdaomAddendance> {
  @Override
  public Unbinder bind(Finder finder, WisdaomAddendance target, Object source) {
    return new WisdaomAddendance_ViewBinding<>(target, finder, source);
  }
}
