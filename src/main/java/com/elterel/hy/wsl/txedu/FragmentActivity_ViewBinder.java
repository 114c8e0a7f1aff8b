/*
 * Gives ButterKnife a binder for FragmentActivity that constructs a FragmentActivity_ViewBinding
 * and returns it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentActivity_ViewBinder implements ViewBinder<FragmentActivity> {
  @Override
  public Unbinder bind(Finder finder, FragmentActivity target, Object source) {
    return new FragmentActivity_ViewBinding(target, finder, source);
  }
}
