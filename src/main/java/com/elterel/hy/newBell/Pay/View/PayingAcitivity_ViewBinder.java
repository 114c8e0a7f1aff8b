/*
 * Lets ButterKnife bind PayingAcitivity: bind passes the target, finder and source to a new
 * PayingAcitivity_ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.newBell.Pay.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayingAcitivity_ViewBinder implements ViewBinder<PayingAcitivity> {
  @Override
  public Unbinder bind(Finder finder, PayingAcitivity target, Object source) {
    return new PayingAcitivity_ViewBinding<>(target, finder, source);
  }
}
