/*
 * Butter Knife binder for StudentActivity: bind returns a new StudentActivity_ViewBinding made
 * from target, finder and source.
 */
package com.elterel.hy.wsl.txedu.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudentActivity_ViewBinder implements ViewBinder<StudentActivity> {
  @Override
  public Unbinder bind(Finder finder, StudentActivity target, Object source) {
    return new StudentActivity_ViewBinding<>(target, finder, source);
  }
}
