/*
 * Builds the view binding for a ClassCircleFragment: bind hands target, finder and source to
 * ClassCircleFragment_ViewBinding, which it returns as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classcircle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassCircleFragment_ViewBinder implements ViewBinder<ClassCircleFragment> {
  @Override
  public Unbinder bind(Finder finder, ClassCircleFragment target, Object source) {
    return new ClassCircleFragment_ViewBinding<>(target, finder, source);
  }
}
