/*
 * Fills a ClassCircleAdapter footer holder: the base FootBinder passes the progress bar and footer
 * text into set, which only copies them onto the holder's progressBar and footView fields.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.elterel.hy.newBell.ViewPageModular.Adapter.BaseViewModularAdpater;

public final class ClassCircleAdapter$FootViewHolder_ViewBinder extends BaseViewModularAdpater.FootBinder<ClassCircleAdapter.FootViewHolder> {
  @Override
  protected void set(ClassCircleAdapter.FootViewHolder target, ProgressBar progressBar, TextView footView) {
    target.progressBar = progressBar;
    target.footView = footView;
  }
}
