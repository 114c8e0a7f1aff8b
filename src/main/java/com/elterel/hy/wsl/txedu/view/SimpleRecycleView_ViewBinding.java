/*
 * Fills the four bound view fields of a SimpleRecycleView by id through the finder, and unbind
 * sets them back to null.
 */
package com.elterel.hy.wsl.txedu.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class SimpleRecycleView_ViewBinding<T extends SimpleRecycleView> implements Unbinder {
  protected T target;

  public SimpleRecycleView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup expects a view of the given type under that id; the quoted field name labels the
    // field in a failure message.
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

    // Dropping target makes any later unbind throw instead of clearing the fields twice.
    this.target = null;
  }
}
