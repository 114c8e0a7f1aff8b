/*
 * Lets ButterKnife bind PayAgreementActivity: bind passes the target, finder and source to a new
 * PayAgreementActivity_ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.newBell.Pay.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayAgreementActivity_ViewBinder implements ViewBinder<PayAgreementActivity> {
  @Override
  public Unbinder bind(Finder finder, PayAgreementActivity target, Object source) {
    return new PayAgreementActivity_ViewBinding<>(target, finder, source);
  }
}
