/*
 * Creates the Butter Knife binding for a ClassTeacherContentActivity by handing the finder, target
 * and source to its binding class, which returns the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classteacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassTeacherContentActivity_ViewBinder implements ViewBinder<com.elterel.hy.wsl.txedu.mainmodule.classteacher.ClassTeacherContentActivity> {
  @Override
  public Unbinder bind(Finder finder, com.elterel.hy.wsl.txedu.mainmodule.classteacher.ClassTeacherContentActivity target, Object source) {
    return new ClassTeacherContentActivity_ViewBinding<>(target, finder, source);
  }
}
