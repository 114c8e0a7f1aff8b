/*
 * Creates a ClassTeacherViewHolder_ViewBinding for the target; that object fills the holder's view
 * fields at once and is returned to clear them later.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classteacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassTeacherViewHolder_ViewBinder implements ViewBinder<ClassTeacherViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassTeacherViewHolder target, Object source) {
    return new ClassTeacherViewHolder_ViewBinding<>(target, finder, source);
  }
}
