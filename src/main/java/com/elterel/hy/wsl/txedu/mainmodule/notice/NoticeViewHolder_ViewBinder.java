/*
 * Supplies the ViewBinder for NoticeViewHolder: bind returns a NoticeViewHolder_ViewBinding that
 * holds the views until unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeViewHolder_ViewBinder implements ViewBinder<NoticeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, NoticeViewHolder target, Object source) {
    return new NoticeViewHolder_ViewBinding<>(target, finder, source);
  }
}
