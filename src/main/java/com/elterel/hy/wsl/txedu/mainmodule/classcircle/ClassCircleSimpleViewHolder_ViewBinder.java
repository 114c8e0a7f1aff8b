/*
 * Gives ButterKnife the binder for ClassCircleSimpleViewHolder; bind returns a new
 * ClassCircleSimpleViewHolder_ViewBinding that finds its views in source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classcircle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassCircleSimpleViewHolder_ViewBinder implements ViewBinder<ClassCircleSimpleViewHolder> {
  @Override public Unbinder bind(Finder finder, ClassCircleSimpleViewHolder target, Object source) {
    return new ClassCircleSimpleViewHolder_ViewBinding<>(target, finder, source);
  }
}
