/*
 * Lets ButterKnife.bind attach the annotated views of ClassCourseActivity by returning a
 * ClassCourseActivity_ViewBinding for the given target and source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.course;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassCourseActivity_ViewBinder implements ViewBinder<ClassCourseActivity> {
  @Override public Unbinder bind(Finder finder, ClassCourseActivity target, Object source) {
    return new ClassCourseActivity_ViewBinding<>(target, finder, source);
  }
}
