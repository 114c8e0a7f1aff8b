/*
 * Binds a ClassHonorAdapter row. After the base SendViewHolder binding, the title, time and
 * picture-grid views are found by id and stored on the holder. unbind clears them after the base
 * teardown.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.elterel.hy.newBell.ViewPageModular.Adapter.BaseViewModularAdpater$SendViewHolder_ViewBinding;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class ClassHonorAdapter$ItemViewHolder_ViewBinding<T extends ClassHonorAdapter.ItemViewHolder> extends BaseViewModularAdpater$SendViewHolder_ViewBinding<T> {
  public ClassHonorAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is copied before super.unbind so the three fields below remain reachable.
    super.unbind();

    target.title = null;
    target.timeTV = null;
    target.gridView = null;
  }
}
