/*
 * Butter Knife entry point that creates the view binding for IncludeWebActivity from a finder and
 * a source.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IncludeWebActivity_ViewBinder implements ViewBinder<IncludeWebActivity> {
  @Override public Unbinder bind(Finder finder, IncludeWebActivity target, Object source) {
    return new IncludeWebActivity_ViewBinding<>(target, finder, source);
  }
}
