/*
 * Looks up each annotated view of a SetWorkActivity by id and writes it into the activity's
 * matching field, then clears those fields again on unbind. The constructor does all lookups at
 * once, and unbind works only once because it nulls its target and a repeated call throws.
 */
package com.elterel.hy.wsl.txedu.main;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.calendar.MonthPager;

public class SetWorkActivity_ViewBinding<T extends SetWorkActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required and typed; the string names the field being bound so a missing or
   * mistyped view can be reported against it.
   */
  public SetWorkActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.addBT = finder.findRequiredViewAsType(source, R.id.add, "field 'addBT'", LinearLayout.class);
    target.vpCalendar = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vpCalendar'", MonthPager.class);
    target.rcv = finder.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.cdl = finder.findRequiredViewAsType(source, R.id.cdl, "field 'cdl'", CoordinatorLayout.class);
    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails at this check instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.addBT = null;
    target.vpCalendar = null;
    target.rcv = null;
    target.cdl = null;
    target.mTvDate = null;

    this.target = null;
  }
}
