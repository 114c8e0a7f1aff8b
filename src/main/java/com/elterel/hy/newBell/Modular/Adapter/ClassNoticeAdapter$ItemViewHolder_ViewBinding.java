package com.elterel.hy.newBell.Modular.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ClassNoticeAdapter$ItemViewHolder_ViewBinding<T extends ClassNoticeAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public ClassNoticeAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sendUser = finder.findRequiredViewAsType(source, R.id.sendUser, "field 'sendUser'", TextView.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.mark = finder.findRequiredView(source, R.id.mark, "field 'mark'");
    target.markTV = finder.findRequiredViewAsType(source, R.id.markTV, "field 'markTV'", TextView.class);
    target.readIMG = finder.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.deleteIMG = finder.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
    target.failureView = finder.findRequiredViewAsType(source, R.id.failureView, "field 'failureView'", ImageView.class);
    target.uploadingView = finder.findRequiredViewAsType(source, R.id.uploadingView, "field 'uploadingView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.sendUser = null;
    target.timeTV = null;
    target.mark = null;
    target.markTV = null;
    target.readIMG = null;
    target.deleteIMG = null;
    target.failureView = null;
    target.uploadingView = null;

    this.target = null;
  }
}
