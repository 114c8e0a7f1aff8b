/*
 * bind() links ClassWorkViewHolder to its views by building a ClassWorkViewHolder_ViewBinding,
 * which does the lookups and serves as the returned Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassWorkViewHolder_ViewBinder implements ViewBinder<ClassWorkViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassWorkViewHolder target, Object source) {
    return new ClassWorkViewHolder_ViewBinding<>(target, finder, source);
  }
}
