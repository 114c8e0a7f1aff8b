/*
 * Gives ButterKnife the factory for MainMeFragment: each bind call creates and returns a
 * MainMeFragment_ViewBinding for the target and source.
 */
package com.elterel.hy.wsl.txedu.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainMeFragment_ViewBinder implements ViewBinder<MainMeFragment> {
  @Override public Unbinder bind(Finder finder, MainMeFragment target, Object source) {
    return new MainMeFragment_ViewBinding<>(target, finder, source);
  }
}
