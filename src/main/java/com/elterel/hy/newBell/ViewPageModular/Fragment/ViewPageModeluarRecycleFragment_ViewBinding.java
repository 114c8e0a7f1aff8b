/*
 * Assigns the fragment's five view fields from the inflated layout and clears them on unbind. The
 * constructor looks up every view at once with findRequiredViewAsType, which fails when an id is
 * missing or has another type, and names the field in the message.
 */
package com.elterel.hy.newBell.ViewPageModular.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

// Generated code from Butter Knife. Do not modify!
public class ViewPageModeluarRecycleFragment_ViewBinding<T extends ViewPageModeluarRecycleFragment> implements Unbinder {
  protected T target;

  public ViewPageModeluarRecycleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", LinearLayout.class);
    target.titleLabel = finder.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.contentLabel = finder.findRequiredViewAsType(source, R.id.contentLabel, "field 'contentLabel'", TextView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second unbind throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noDataView = null;
    target.titleLabel = null;
    target.contentLabel = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
