/*
 * Lets ButterKnife bind CommonQuestionViewHolder's views by returning a
 * CommonQuestionViewHolder_ViewBinding built from the given target, finder and source.
 */
package com.elterel.hy.wsl.txedu.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonQuestionViewHolder_ViewBinder implements ViewBinder<CommonQuestionViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommonQuestionViewHolder target, Object source) {
    return new CommonQuestionViewHolder_ViewBinding<>(target, finder, source);
  }
}
