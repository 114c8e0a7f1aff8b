/*
 * Butter Knife entry point that creates the view binding for ModuleFragment from a finder and a
 * source.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModuleFragment_ViewBinder implements ViewBinder<ModuleFragment> {
  @Override public Unbinder bind(Finder finder, ModuleFragment target, Object source) {
    return new ModuleFragment_ViewBinding<>(target, finder, source);
  }
}
