package com.elterel.hy.wsl.txedu.mainmodule.checkwork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the binding for the target from source. The returned Unbinder clears what it sets.
 */
public final class TeacherCheckWorkActivity_ViewBinder implements ViewBinder<TeacherCheckWorkActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherCheckWorkActivity target, Object source) {
    return new TeacherCheckWorkActivity_ViewBinding<>(target, finder, source);
  }
}
