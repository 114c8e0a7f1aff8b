/*
 * Butter Knife binder for the member-row holder: bind passes the holder, finder and view source to
 * a RemindViewHolder ViewBinding and returns it as the Unbinder that later clears the fields.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupUserActivity$UserAdapter$RemindViewHolder_ViewBinder
  implements ViewBinder<GroupUserActivity.UserAdapter.RemindViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, GroupUserActivity.UserAdapter.RemindViewHolder target, Object source)
  {
    return new GroupUserActivity$UserAdapter$RemindViewHolder_ViewBinding<>(target, finder, source);
  }
}
