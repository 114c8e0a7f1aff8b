/*
 * ButterKnife binder for NoticeContentAcitivty: bind returns a NoticeContentAcitivty_ViewBinding,
 * which fills the annotated view fields and later clears them.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeContentAcitivty_ViewBinder
    implements ViewBinder<NoticeContentAcitivty> {
  @Override
  public Unbinder bind(Finder finder, NoticeContentAcitivty target, Object source) {
    return new NoticeContentAcitivty_ViewBinding<>(target, finder, source);
  }
}
