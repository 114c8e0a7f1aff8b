/*
 * Butter Knife entry point that creates the view binding for DocumentViewHolder from a finder and
 * a source.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DocumentViewHolder_ViewBinder implements ViewBinder<DocumentViewHolder> {
  @Override public Unbinder bind(Finder finder, DocumentViewHolder target, Object source) {
    return new DocumentViewHolder_ViewBinding<>(target, finder, source);
  }
}
