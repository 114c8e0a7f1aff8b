/*
 * Factory that ButterKnife calls to create ChooseIdentityActivity_ViewBinding, which binds the
 * activity's annotated views from the given source.
 */
package com.elterel.hy.wsl.txedu.accounts;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseIdentityActivity_ViewBinder implements ViewBinder<ChooseIdentityActivity> {
  @Override public Unbinder bind(Finder finder, ChooseIdentityActivity target, Object source) {
    return new ChooseIdentityActivity_ViewBinding<>(target, finder, source);
  }
}
