/*
 * Butter Knife binding for the parent focus activity: the constructor looks up each required view
 * by id in the source view, casts it to the declared type, and stores it on the target's fields.
 * unbind nulls those fields so the activity stops holding views, then drops the target reference.
 * A second unbind call therefore throws.
 */
package com.elterel.hy.wsl.elterel.mainmodule.focus;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.elterel.view.NoScrollGridView;

public class ParentFocusActivity_ViewBinding<T extends ParentFocusActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has another view type, so
   * the layout must contain all seven ids.
   */
  public ParentFocusActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.seg = Utils.findRequiredViewAsType(source, R.id.seg, "field 'seg'", AndroidSegmentedControlView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.invoide = Utils.findRequiredViewAsType(source, R.id.invoide, "field 'invoide'", TextView.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so this guard makes a repeated unbind
    // fail loudly instead of silently doing nothing.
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
