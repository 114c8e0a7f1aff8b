/*
 * Butter Knife entry point: for an AboutMeActivity it returns a new AboutMeActivity_ViewBinding,
 * which does the view lookups.
 */
package com.elterel.hy.wsl.txedu.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AboutMeActivity_ViewBinder implements ViewBinder<AboutMeActivity> {
  @Override public Unbinder bind(Finder finder, AboutMeActivity target, Object source) {
    return new AboutMeActivity_ViewBinding<>(target, finder, source);
  }
}
