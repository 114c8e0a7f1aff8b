/*
 * Extends the send-status binding with the homework row's subject, title, content, picture grid,
 * sender, time and read mark. The superclass constructor binds the three send views first. Unbind
 * works the other way round: the superclass clears its fields and its target before this class
 * nulls the seven row views.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class HomeWorkAdapter$ItemViewHolder_ViewBinding<T extends HomeWorkAdapter.ItemViewHolder> extends BaseViewModularAdpater$SendViewHolder_ViewBinding<T> {
  public HomeWorkAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.codeType = finder.findRequiredViewAsType(source, R.id.codeType, "field 'codeType'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.sendUser = finder.findRequiredViewAsType(source, R.id.sendUser, "field 'sendUser'", TextView.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.readIMG = finder.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind sets this.target to null; on a second call
    // super.unbind throws before any row field is touched.
    T target = this.target;
    super.unbind();

    target.codeType = null;
    target.title = null;
    target.content = null;
    target.gridView = null;
    target.sendUser = null;
    target.timeTV = null;
    target.readIMG = null;
  }
}
