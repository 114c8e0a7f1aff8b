/*
 * Connects SendVoiceActivity to its view binding: bind returns a SendVoiceActivity_ViewBinding,
 * which assigns the activity's view fields from the given source.
 */
package com.elterel.hy.newBell.ViewPageModular.SendModular;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** An implementation of {@link ViewBinder} for {@link SendVoiceActivity}. */
public final class SendVoiceActivity_ViewBinder implements ViewBinder<SendVoiceActivity> {
  @Override
  public Unbinder bind(Finder finder, SendVoiceActivity target, Object source) {
    return new SendVoiceActivity_ViewBinding<>(target, finder, source);
  }
}
