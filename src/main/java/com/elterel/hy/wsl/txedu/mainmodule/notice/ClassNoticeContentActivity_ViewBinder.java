/*
 * ButterKnife binder for ClassNoticeContentActivity: bind builds a
 * ClassNoticeContentActivity_ViewBinding, which fills the activity's view fields and is returned
 * as the Unbinder that clears them.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassNoticeContentActivity_ViewBinder
    implements ViewBinder<ClassNoticeContentActivity> {
  @Override
  public Unbinder bind(Finder finder, ClassNoticeContentActivity target, Object source) {
    return new ClassNoticeContentActivity_ViewBinding<>(target, finder, source);
  }
}
