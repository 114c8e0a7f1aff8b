/*
 * Used by the binding library to bind a TeacherFocusViewHolder: bind builds a
 * TeacherFocusViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherFocusViewHolder_ViewBinder implements ViewBinder<TeacherFocusViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TeacherFocusViewHolder target, Object source) {
    return new TeacherFocusViewHolder_ViewBinding<>(target, finder, source);
  }
}
