/*
 * Looks up the grid, title and toolbar of HistoryTypeActivity by id at construction, casting the
 * grid to AutoGridView, and stores them in the activity's fields. A missing or mistyped view fails
 * with the quoted field name. unbind sets the three fields and the target to null, so it works
 * only once; a repeat throws IllegalStateException.
 */
package com.elterel.hy.wsl.txedu.mainmodule.history;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.AutoGridView;

public class HistoryTypeActivity_ViewBinding<T extends HistoryTypeActivity> implements Unbinder {
  protected T target;

  public HistoryTypeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mGridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", AutoGridView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridview = null;
    target.mTvTitle = null;
    target.mToolbar = null;

    this.target = null;
  }
}
