/*
 * Butter Knife entry point that builds a StudentFragment_ViewBinding for the given fragment and
 * view source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudentFragment_ViewBinder implements ViewBinder<StudentFragment> {
  @Override
  public Unbinder bind(Finder finder, StudentFragment target, Object source) {
    return new StudentFragment_ViewBinding<>(target, finder, source);
  }
}
