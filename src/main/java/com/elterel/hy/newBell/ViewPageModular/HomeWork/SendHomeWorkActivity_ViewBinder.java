/*
 * Hands the activity and its view source to SendHomeWorkActivity_ViewBinding, which fills the view
 * fields and later clears them on unbind.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendHomeWorkActivity_ViewBinder implements ViewBinder<SendHomeWorkActivity> {
  @Override public Unbinder bind(Finder finder, SendHomeWorkActivity target, Object source) {
    return new SendHomeWorkActivity_ViewBinding<>(target, finder, source);
  }
}
