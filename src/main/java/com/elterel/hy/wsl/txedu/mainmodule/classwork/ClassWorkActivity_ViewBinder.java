/*
 * Supplies ButterKnife with a binder for the class-work screen: bind passes the target and view
 * source to a new ClassWorkActivity_ViewBinding, which does the lookups.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassWorkActivity_ViewBinder implements ViewBinder<ClassWorkActivity> {
  @Override
  public Unbinder bind(Finder finder, ClassWorkActivity target, Object source) {
    return new ClassWorkActivity_ViewBinding<>(target, finder, source);
  }
}
