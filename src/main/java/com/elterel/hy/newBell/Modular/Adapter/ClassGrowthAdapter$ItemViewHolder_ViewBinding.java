/*
 * Binds a ClassGrowthAdapter record row in two layers. The base SendViewHolder binding handles the
 * fields shared with other send-capable rows, and then six growth-specific views are looked up by
 * id. unbind runs the base teardown before nulling those six fields.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.elterel.hy.newBell.ViewPageModular.Adapter.BaseViewModularAdpater$SendViewHolder_ViewBinding;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class ClassGrowthAdapter$ItemViewHolder_ViewBinding<T extends ClassGrowthAdapter.ItemViewHolder> extends BaseViewModularAdpater$SendViewHolder_ViewBinding<T> {
  public ClassGrowthAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.typeTX = finder.findRequiredViewAsType(source, R.id.typeTX, "field 'typeTX'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.share = finder.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The holder is read into a local before super.unbind, so the six fields below can still be
    // reached after the base has finished its teardown.
    super.unbind();

    target.typeTX = null;
    target.title = null;
    target.content = null;
    target.gridView = null;
    target.timeTV = null;
    target.share = null;
  }
}
