/*
 * Binds a ClassNoticeAdapter row. After the base SendViewHolder binding, six notice views are
 * found by id and stored on the holder. unbind clears them after the base teardown.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.elterel.hy.newBell.ViewPageModular.Adapter.BaseViewModularAdpater$SendViewHolder_ViewBinding;
import com.elterel.hy.wsl.txedu.R;

public class ClassNoticeAdapter$ItemViewHolder_ViewBinding<T extends ClassNoticeAdapter.ItemViewHolder> extends BaseViewModularAdpater$SendViewHolder_ViewBinding<T> {
  public ClassNoticeAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sendUser = finder.findRequiredViewAsType(source, R.id.sendUser, "field 'sendUser'", TextView.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    // mark is a plain View, so it is found without a type check and any view class under that id
    // is accepted.
    target.mark = finder.findRequiredView(source, R.id.mark, "field 'mark'");
    target.markTV = finder.findRequiredViewAsType(source, R.id.markTV, "field 'markTV'", TextView.class);
    target.readIMG = finder.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind so the fields below remain reachable.
    T target = this.target;
    super.unbind();

    target.title = null;
    target.sendUser = null;
    target.timeTV = null;
    target.mark = null;
    target.markTV = null;
    target.readIMG = null;
  }
}
