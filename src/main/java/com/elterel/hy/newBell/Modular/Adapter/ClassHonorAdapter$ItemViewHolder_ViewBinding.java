package com.elterel.hy.newBell.Modular.Adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class ClassHonorAdapter$ItemViewHolder_ViewBinding<T extends ClassHonorAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public ClassHonorAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.deleteIMG = finder.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
    target.failureView = finder.findRequiredViewAsType(source, R.id.failureView, "field 'failureView'", ImageView.class);
    target.uploadingView = finder.findRequiredViewAsType(source, R.id.uploadingView, "field 'uploadingView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.timeTV = null;
    target.gridView = null;
    target.deleteIMG = null;
    target.failureView = null;
    target.uploadingView = null;

    this.target = null;
  }
}
