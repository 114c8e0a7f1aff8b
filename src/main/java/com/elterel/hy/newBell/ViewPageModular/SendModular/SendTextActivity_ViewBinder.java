/*
 * Connects SendTextActivity to its view binding: bind returns a SendTextActivity_ViewBinding built
 * for the given target and source.
 */
package com.elterel.hy.newBell.ViewPageModular.SendModular;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** An implementation of {@link ViewBinder} for {@link SendTextActivity}. */
public final class SendTextActivity_ViewBinder implements ViewBinder<SendTextActivity> {
  @Override
  public Unbinder bind(Finder finder, SendTextActivity target, Object source) {
    return new SendTextActivity_ViewBinding<>(target, finder, source);
  }
}
