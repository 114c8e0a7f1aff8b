/*
 * Connects five views of AttandceManagerActivity to its fields and releases them again. The
 * constructor looks up each id in source and assigns the cast view straight into the target's
 * fields. unbind nulls those same fields and forgets the target, so the views can be collected
 * with the screen.
 */
package com.elterel.hy.wsl.txedu.mainmodule.attendance;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;

public class AttandceManagerActivity_ViewBinding<T extends AttandceManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Every view is required: a missing id or another view type fails the binding.
   */
  public AttandceManagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTRcv = finder.findRequiredViewAsType(source, R.id.t_rcv, "field 'mTRcv'", TRecyclerView.class);
    target.mSeg = finder.findRequiredViewAsType(source, R.id.seg, "field 'mSeg'", AndroidSegmentedControlView.class);
    target.mTRcvOut = finder.findRequiredViewAsType(source, R.id.t_rcv_out, "field 'mTRcvOut'", TRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTRcv = null;
    target.mSeg = null;
    target.mTRcvOut = null;

    // Dropping the target here is what makes any later unbind throw.
    this.target = null;
  }
}
