/*
 * Connects the binding framework to RongCloudClubVIewHolder: bind only creates the ViewBinding,
 * which fills the holder's view fields from source, and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.member;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RongCloudClubVIewHolder_ViewBinder implements ViewBinder<RongCloudClubVIewHolder> {
  @Override
  public Unbinder bind(Finder finder, RongCloudClubVIewHolder target, Object source) {
    return new RongCloudClubVIewHolder_ViewBinding<>(target, finder, source);
  }
}
