/*
 * Butter Knife entry point for RongSubActivity: bind passes the target, finder and source to
 * RongSubActivity_ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RongSubActivity_ViewBinder
  implements ViewBinder<RongSubActivity>
{
  @Override
  public Unbinder bind(Finder finder, RongSubActivity target, Object source)
  {
    return new RongSubActivity_ViewBinding<>(target, finder, source);
  }
}
