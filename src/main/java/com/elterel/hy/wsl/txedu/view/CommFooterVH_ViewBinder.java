/*
 * Butter Knife entry point for CommFooterVH: bind passes the target, finder and source to a new
 * CommFooterVH_ViewBinding, whose constructor does the view lookups.
 */
package com.elterel.hy.wsl.txedu.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommFooterVH_ViewBinder implements ViewBinder<CommFooterVH> {
  @Override
  public Unbinder bind(Finder finder, CommFooterVH target, Object source) {
    return new CommFooterVH_ViewBinding<>(target, finder, source);
  }
}
