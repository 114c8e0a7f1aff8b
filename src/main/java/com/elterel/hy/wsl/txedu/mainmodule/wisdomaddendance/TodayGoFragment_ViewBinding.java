/*
 * Links TodayGoFragment to its views. The constructor finds each annotated view in the source by
 * its id and stores it in the fragment's field. unbind sets those fields back to null and forgets
 * the target, and calling it a second time throws.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class TodayGoFragment_ViewBinding<T extends TodayGoFragment> implements Unbinder {
  protected T target;

  public TodayGoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not in the source or the view is not of the named
    // class; the quoted text names the field in that error.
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
    // A null target marks bindings that have already been cleared.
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
