/*
 * Looks up the row's title, time and user TextViews by id and puts them into AllSendViewHolder's
 * fields; unbind sets them back to null.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class AllSendViewHolder_ViewBinding<T extends AllSendViewHolder> implements Unbinder {
  protected T target;

  public AllSendViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // All three ids are required, and onBindViewHolder depends on these fields being set.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvUser = finder.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvUser = null;

    this.target = null;
  }
}
