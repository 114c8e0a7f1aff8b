/*
 * ButterKnife calls bind to wire AddUserToGroupActivity's views; it delegates to
 * AddUserToGroupActivity_ViewBinding with the target, finder and source.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddUserToGroupActivity_ViewBinder implements ViewBinder<AddUserToGroupActivity> {
  @Override
  public Unbinder bind(Finder finder, AddUserToGroupActivity target, Object source) {
    return new AddUserToGroupActivity_ViewBinding<>(target, finder, source);
  }
}
