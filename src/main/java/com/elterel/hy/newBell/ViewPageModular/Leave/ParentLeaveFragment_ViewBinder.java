/*
 * Butter Knife entry point for ParentLeaveFragment: bind builds a ParentLeaveFragment_ViewBinding
 * from target, finder and source and returns it as the Unbinder.
 */
package com.elterel.hy.newBell.ViewPageModular.Leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParentLeaveFragment_ViewBinder implements ViewBinder<ParentLeaveFragment> {
  @Override
  public Unbinder bind(Finder finder, ParentLeaveFragment target, Object source) {
    return new ParentLeaveFragment_ViewBinding<>(target, finder, source);
  }
}
