/*
 * Factory that ButterKnife's bind step uses for this activity. It creates a
 * ClassTeacherDetailActivity_ViewBinding, which finds and assigns the activity's views.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classteacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassTeacherDetailActivity_ViewBinder implements ViewBinder<ClassTeacherDetailActivity> {
  @Override public Unbinder bind(Finder finder, ClassTeacherDetailActivity target, Object source) {
    return new ClassTeacherDetailActivity_ViewBinding<>(target, finder, source);
  }
}
