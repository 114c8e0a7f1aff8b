/*
 * Butter Knife entry point for GroupUserActivity: bind hands the target, finder and source to
 * GroupUserActivity_ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupUserActivity_ViewBinder
  implements ViewBinder<GroupUserActivity>
{
  @Override
  public Unbinder bind(Finder finder, GroupUserActivity target, Object source)
  {
    return new GroupUserActivity_ViewBinding<>(target, finder, source);
  }
}
