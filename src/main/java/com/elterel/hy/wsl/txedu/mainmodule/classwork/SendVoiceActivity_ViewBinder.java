/*
 * Lets ButterKnife bind SendVoiceActivity: each bind call returns a new
 * SendVoiceActivity_ViewBinding, which fills the activity's view fields and later clears them.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendVoiceActivity_ViewBinder implements ViewBinder<SendVoiceActivity> {
  @Override public Unbinder bind(Finder finder, SendVoiceActivity target, Object source) {
    return new SendVoiceActivity_ViewBinding<>(target, finder, source);
  }
}
