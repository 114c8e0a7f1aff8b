/*
 * Assigns each bound view field of a ParentFocusActivity from the given source when constructed,
 * and clears those fields again on unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;

public class ParentFocusActivity_ViewBinding<T extends ParentFocusActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent from the source or the view has a different type, so
   * the layout must contain all seven ids.
   */
  public ParentFocusActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.seg = finder.findRequiredViewAsType(source, R.id.seg, "field 'seg'", AndroidSegmentedControlView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
    target.code = finder.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.invoide = finder.findRequiredViewAsType(source, R.id.invoide, "field 'invoide'", TextView.class);
    target.llFocus = finder.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
    target.lv = finder.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RecyclerView.class);
  }

  /**
   * Nulls every bound field and drops the target; a second call throws because target is already
   * null.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seg = null;
    target.toolbar = null;
    target.gridView = null;
    target.code = null;
    target.invoide = null;
    target.llFocus = null;
    target.lv = null;

    this.target = null;
  }
}
