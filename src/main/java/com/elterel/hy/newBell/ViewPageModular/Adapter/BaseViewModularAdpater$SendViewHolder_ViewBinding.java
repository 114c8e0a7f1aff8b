/*
 * Binds a SendViewHolder's delete button, failure mark and upload spinner from the row view, and
 * clears them on unbind. Each view is required, so a layout that lacks any of these ids fails when
 * it is bound. Subclass bindings call this constructor first, and call this unbind before they
 * null their own fields.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class BaseViewModularAdpater$SendViewHolder_ViewBinding<T extends BaseViewModularAdpater.SendViewHolder> implements Unbinder {
  protected T target;

  public BaseViewModularAdpater$SendViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.deleteIMG = finder.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
    target.failureView = finder.findRequiredViewAsType(source, R.id.failureView, "field 'failureView'", ImageView.class);
    target.uploadingView = finder.findRequiredViewAsType(source, R.id.uploadingView, "field 'uploadingView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deleteIMG = null;
    target.failureView = null;
    target.uploadingView = null;

    this.target = null;
  }
}
