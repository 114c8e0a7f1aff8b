/*
 * Butter Knife entry point that creates the view binding for AllSendViewHolder from a finder and a
 * source.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllSendViewHolder_ViewBinder implements ViewBinder<AllSendViewHolder> {
  @Override public Unbinder bind(Finder finder, AllSendViewHolder target, Object source) {
    return new AllSendViewHolder_ViewBinding<>(target, finder, source);
  }
}
