/*
 * Returns an EditAllChatActivity_ViewBinding built from the target, finder and source, which
 * ButterKnife then uses as the Unbinder for that activity.
 */
package com.elterel.hy.wsl.txedu.member;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditAllChatActivity_ViewBinder implements ViewBinder<EditAllChatActivity> {
  @Override
  public Unbinder bind(Finder finder, EditAllChatActivity target, Object source) {
    return new EditAllChatActivity_ViewBinding<>(target, finder, source);
  }
}
