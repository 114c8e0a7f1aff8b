/*
 * Adds the commit text view, present only in the parent-row holder, to the shared row binding. The
 * constructor binds the base fields first, and unbind clears mTvCommit while target is still set
 * before the superclass clears the rest and drops target.
 */
package com.elterel.hy.wsl.elterel.mainmodule.homework;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class HomeWorkCommitAdapter$ParentViewHolder_ViewBinding<T extends HomeWorkCommitAdapter.ParentViewHolder> extends HomeWorkCommitAdapter$ViewHolder_ViewBinding<T> {
  public HomeWorkCommitAdapter$ParentViewHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCommit = null;

    super.unbind();
  }
}
