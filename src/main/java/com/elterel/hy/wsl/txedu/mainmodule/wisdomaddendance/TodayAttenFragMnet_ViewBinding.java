/*
 * Assigns and clears the fragment's @BindView fields. The constructor looks up each view by id in
 * source, and unbind nulls the fields so the fragment holds no destroyed views.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class TodayAttenFragMnet_ViewBinding<T extends TodayAttenFragMnet> implements Unbinder {
  protected T target;

  public TodayAttenFragMnet_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type; the description
    // string names the field in that error.
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_should = finder.findRequiredViewAsType(source, R.id.tv_should, "field 'tv_should'", TextView.class);
    target.tv_realized = finder.findRequiredViewAsType(source, R.id.tv_realized, "field 'tv_realized'", TextView.class);
    target.rcv_late = finder.findRequiredViewAsType(source, R.id.rcv_late, "field 'rcv_late'", RecyclerView.class);
    target.rcv_norma = finder.findRequiredViewAsType(source, R.id.rcv_norma, "field 'rcv_norma'", RecyclerView.class);
    target.layout_color = finder.findRequiredViewAsType(source, R.id.layout_color, "field 'layout_color'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_time = null;
    target.tv_should = null;
    target.tv_realized = null;
    target.rcv_late = null;
    target.rcv_norma = null;
    target.layout_color = null;

    this.target = null;
  }
}
