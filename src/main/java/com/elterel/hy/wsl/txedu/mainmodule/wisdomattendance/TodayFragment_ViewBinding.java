/*
 * Fills the fragment's three text views and two recycler views from the layout, and sets all five
 * to null on unbind. The target is kept only between binding and unbinding.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class TodayFragment_ViewBinding<T extends TodayFragment> implements Unbinder {
  protected T target;

  /**
   * Every view is required: a missing id or another view type fails the binding.
   */
  public TodayFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_should = finder.findRequiredViewAsType(source, R.id.tv_should, "field 'tv_should'", TextView.class);
    target.tv_realized = finder.findRequiredViewAsType(source, R.id.tv_realized, "field 'tv_realized'", TextView.class);
    target.rcv_late = finder.findRequiredViewAsType(source, R.id.rcv_late, "field 'rcv_late'", RecyclerView.class);
    target.rcv_norma = finder.findRequiredViewAsType(source, R.id.rcv_norma, "field 'rcv_norma'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared so the fragment no longer holds views from the layout it was bound
    // to.
    target.tv_time = null;
    target.tv_should = null;
    target.tv_realized = null;
    target.rcv_late = null;
    target.rcv_norma = null;

    this.target = null;
  }
}
