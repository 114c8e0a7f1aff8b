/*
 * Assigns TRecyclerView's four bound views by id from the source; findRequiredViewAsType fails if
 * a view is missing or has another type. unbind nulls those fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.elterel.hy.wsl.txedu.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class TRecyclerView_ViewBinding<T extends TRecyclerView> implements Unbinder {
  protected T target;

  public TRecyclerView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.swiperefresh = finder.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlTip = finder.findRequiredViewAsType(source, R.id.rl_tip, "field 'mRlTip'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swiperefresh = null;
    target.recyclerview = null;
    target.mTvTip = null;
    target.mRlTip = null;

    this.target = null;
  }
}
