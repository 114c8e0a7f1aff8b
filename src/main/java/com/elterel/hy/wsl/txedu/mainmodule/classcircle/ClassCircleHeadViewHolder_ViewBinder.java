/*
 * Creates the binding for a ClassCircleHeadViewHolder: bind passes target, finder and source to
 * ClassCircleHeadViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classcircle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassCircleHeadViewHolder_ViewBinder implements ViewBinder<ClassCircleHeadViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassCircleHeadViewHolder target, Object source) {
    return new ClassCircleHeadViewHolder_ViewBinding<>(target, finder, source);
  }
}
