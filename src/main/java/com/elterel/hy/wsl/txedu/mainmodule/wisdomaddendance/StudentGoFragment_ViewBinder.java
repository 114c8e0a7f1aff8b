/*
 * Binds a StudentGoFragment by creating a binding for it from the given finder and source, and
 * returns that binding as the unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudentGoFragment_ViewBinder implements ViewBinder<StudentGoFragment> {
  @Override
  public Unbinder bind(Finder finder, StudentGoFragment target, Object source) {
    return new StudentGoFragment_ViewBinding<>(target, finder, source);
  }
}
