/*
 * Extends the send-status binding with the recipe row's date, dish name and picture grid; the
 * superclass binds the three send views first. On unbind the superclass clears those and throws if
 * they are already cleared, so the local copy of target is taken before calling it.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class TodayFoodAdapter$ItemViewHolder_ViewBinding<T extends TodayFoodAdapter.ItemViewHolder> extends BaseViewModularAdpater$SendViewHolder_ViewBinding<T> {
  public TodayFoodAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.timeTV = null;
    target.content = null;
    target.gridView = null;
  }
}
