/*
 * Hands ButterKnife a GroupSettingActivity_ViewBinding for the given target and source; that
 * object does the view lookups and the later unbinding.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupSettingActivity_ViewBinder implements ViewBinder<GroupSettingActivity> {
  @Override public Unbinder bind(Finder finder, GroupSettingActivity target, Object source) {
    return new GroupSettingActivity_ViewBinding<>(target, finder, source);
  }
}
