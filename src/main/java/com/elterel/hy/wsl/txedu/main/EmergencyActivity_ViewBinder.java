/*
 * Plugs EmergencyActivity into ButterKnife by creating a new binding per bind call, which does the
 * view lookups and is returned as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EmergencyActivity_ViewBinder implements ViewBinder<EmergencyActivity> {
  @Override
  public Unbinder bind(Finder finder, EmergencyActivity target, Object source) {
    return new EmergencyActivity_ViewBinding<>(target, finder, source);
  }
}
