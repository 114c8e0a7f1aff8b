/*
 * Lets ButterKnife bind SendModularActivity: bind passes the target, finder and source to a new
 * SendModularActivity_ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.newBell.Modular.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendModularActivity_ViewBinder implements ViewBinder<SendModularActivity> {
  @Override
  public Unbinder bind(Finder finder, SendModularActivity target, Object source) {
    return new SendModularActivity_ViewBinding<>(target, finder, source);
  }
}
