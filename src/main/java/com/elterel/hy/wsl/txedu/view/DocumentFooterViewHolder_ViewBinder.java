/*
 * Butter Knife entry point for DocumentFooterViewHolder: bind only constructs a
 * DocumentFooterViewHolder_ViewBinding, which fills the holder's view fields from source.
 */
package com.elterel.hy.wsl.txedu.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DocumentFooterViewHolder_ViewBinder implements ViewBinder<DocumentFooterViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DocumentFooterViewHolder target, Object source) {
    return new DocumentFooterViewHolder_ViewBinding<>(target, finder, source);
  }
}
