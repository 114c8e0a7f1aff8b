/*
 * Looks up six views of a SelectVideoActivity by id: the title, toolbar, grid, tip text, tip panel
 * and one layout. It assigns each to the matching field, and unbind later sets them all back to
 * null.
 */
package com.elterel.hy.wsl.txedu.media;

import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class SelectVideoActivity_ViewBinding<T extends SelectVideoActivity> implements Unbinder {
  protected T target;

  public SelectVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required, so the activity layout must contain all six ids with matching view
    // classes, or an exception naming the field is thrown.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.ll = finder.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rlTip = finder.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.gridview = null;
    target.ll = null;
    target.tvTip = null;
    target.rlTip = null;

    this.target = null;
  }
}
