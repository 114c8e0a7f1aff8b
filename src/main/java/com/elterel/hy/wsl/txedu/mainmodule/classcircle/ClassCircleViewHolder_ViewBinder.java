/*
 * Creates the Butter Knife binding for a ClassCircleViewHolder. It passes the finder, target and
 * source to the binding class, and the returned Unbinder later clears those fields.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classcircle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassCircleViewHolder_ViewBinder implements ViewBinder<com.elterel.hy.wsl.txedu.mainmodule.classcircle.ClassCircleViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.elterel.hy.wsl.txedu.mainmodule.classcircle.ClassCircleViewHolder target, Object source) {
    return new ClassCircleViewHolder_ViewBinding<>(target, finder, source);
  }
}
