/*
 * Binds SetWorkDetailActivity's five view fields by id: the constructor looks up each required
 * view in source and stores it in the matching field, and unbind sets those fields back to null
 * and drops its reference to the activity.
 */
package com.elterel.hy.wsl.txedu.main;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class SetWorkDetailActivity_ViewBinding<T extends SetWorkDetailActivity> implements Unbinder {
  protected T target;

  public SetWorkDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so the layout must contain all five ids with these view
    // classes or construction fails.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPlace = finder.findRequiredViewAsType(source, R.id.tv_place, "field 'mTvPlace'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mTvTime = null;
    target.mTvPlace = null;
    target.mTvContent = null;

    this.target = null;
  }
}
