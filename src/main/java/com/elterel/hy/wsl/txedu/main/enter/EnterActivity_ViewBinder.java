package com.elterel.hy.wsl.txedu.main.enter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * A ButterKnife binder that creates an EnterActivity_ViewBinding to fill the activity's annotated
 * views from the given source.
 */
public final class EnterActivity_ViewBinder implements ViewBinder<EnterActivity> {
  @Override
  public Unbinder bind(Finder finder, EnterActivity target, Object source) {
    return new EnterActivity_ViewBinding<>(target, finder, source);
  }
}
