/*
 * Fills the leave detail screen's three ButterKnife fields from its inflated layout and sets them
 * back to null on unbind. The constructor has to run after the layout is in place, because each
 * lookup is required and fails on a missing id or a view of another type.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

/**
 * Binds only the title, toolbar and detail layout; the other views are looked up by findViewById
 * in the activity.
 */
public class LeaveContentActivity_ViewBinding<T extends LeaveContentActivity> implements Unbinder {
  protected T target;

  public LeaveContentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRlFindDetail = finder.findRequiredViewAsType(source, R.id.rl_find_detail, "field 'mRlFindDetail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mRlFindDetail = null;

    this.target = null;
  }
}
