/*
 * Lets ButterKnife bind PayResultActivity: bind passes the target, finder and source to a new
 * PayResultActivity_ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.newBell.Pay.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayResultActivity_ViewBinder implements ViewBinder<PayResultActivity> {
  @Override
  public Unbinder bind(Finder finder, PayResultActivity target, Object source) {
    return new PayResultActivity_ViewBinding<>(target, finder, source);
  }
}
