/*
 * Connects ButterKnife to PayingAcitivity.PayViewHolder. bind builds the binding object that finds
 * the row's views and returns it as the Unbinder that later releases them.
 */
package com.elterel.hy.newBell.Pay.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayingAcitivity$PayViewHolder_ViewBinder implements ViewBinder<PayingAcitivity.PayViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PayingAcitivity.PayViewHolder target, Object source) {
    return new PayingAcitivity$PayViewHolder_ViewBinding<>(target, finder, source);
  }
}
