package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class HomeWorkAdapter$FootViewHolder_ViewBinding<T extends HomeWorkAdapter.FootViewHolder> implements Unbinder {
  protected T target;

  public HomeWorkAdapter$FootViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.footView = finder.findRequiredViewAsType(source, R.id.footView, "field 'footView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.footView = null;

    this.target = null;
  }
}
