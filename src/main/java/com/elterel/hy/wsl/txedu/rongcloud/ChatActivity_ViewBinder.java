/*
 * Creates a ChatActivity_ViewBinding for the given target and source, returning it as the Unbinder
 * that later clears those bindings.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 *  绑定器
 */

public final class ChatActivity_ViewBinder implements ViewBinder<ChatActivity> {
  @Override public Unbinder bind(Finder finder, ChatActivity target, Object source) {
    return new ChatActivity_ViewBinding<>(target, finder, source);
  }
}
