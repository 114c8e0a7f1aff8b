/*
 * Butter Knife binder for OfficeFragment that creates the OfficeFragment_ViewBinding, which finds
 * the fragment's views and later clears them.
 */
package com.elterel.hy.wsl.txedu.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OfficeFragment_ViewBinder implements ViewBinder<OfficeFragment> {
  @Override
  public Unbinder bind(Finder finder, OfficeFragment target, Object source) {
    return new OfficeFragment_ViewBinding<>(target, finder, source);
  }
}
