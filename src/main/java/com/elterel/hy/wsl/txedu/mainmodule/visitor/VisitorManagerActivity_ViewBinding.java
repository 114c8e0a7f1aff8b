/*
 * Assigns the visitor screen's five ButterKnife fields from its layout in the constructor and sets
 * them back to null in unbind, so the activity cannot reach its views after unbinding.
 */
package com.elterel.hy.wsl.txedu.mainmodule.visitor;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class VisitorManagerActivity_ViewBinding<T extends VisitorManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Every view is required: a missing id or another view type fails the binding.
   */
  public VisitorManagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSwiperefresh = finder.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
    target.mRcv = finder.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mRlEmpty = finder.findRequiredViewAsType(source, R.id.rl, "field 'mRlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; a second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mSwiperefresh = null;
    target.mRcv = null;
    target.mRlEmpty = null;

    // Clearing target last marks this binding as used.
    this.target = null;
  }
}
