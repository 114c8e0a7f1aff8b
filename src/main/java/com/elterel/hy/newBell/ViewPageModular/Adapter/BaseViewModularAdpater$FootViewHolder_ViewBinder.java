/*
 * Puts the footer row's spinner and end-of-list text, found by FootBinder, into a FootViewHolder's
 * fields; on unbind FootBinder calls set again with nulls.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

public final class BaseViewModularAdpater$FootViewHolder_ViewBinder extends BaseViewModularAdpater.FootBinder<BaseViewModularAdpater.FootViewHolder> {
  @Override
  protected void set(BaseViewModularAdpater.FootViewHolder target, ProgressBar progressBar, TextView footView) {
    target.progressBar = progressBar;
    target.footView = footView;
  }
}
