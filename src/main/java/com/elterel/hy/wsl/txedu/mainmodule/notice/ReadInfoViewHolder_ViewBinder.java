/*
 * Supplies the ViewBinder for ReadInfoViewHolder: bind returns a ReadInfoViewHolder_ViewBinding
 * that holds the views until unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReadInfoViewHolder_ViewBinder implements ViewBinder<ReadInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ReadInfoViewHolder target, Object source) {
    return new ReadInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
