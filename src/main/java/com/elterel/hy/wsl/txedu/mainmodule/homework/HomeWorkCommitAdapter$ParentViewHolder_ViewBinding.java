/*
 * Binds the parent-row holder. The superclass constructor fills the shared row views first, then
 * this class adds the reply text view; unbind clears both sets.
 */
package com.elterel.hy.wsl.txedu.mainmodule.homework;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class HomeWorkCommitAdapter$ParentViewHolder_ViewBinding<T extends HomeWorkCommitAdapter.ParentViewHolder> extends HomeWorkCommitAdapter$ViewHolder_ViewBinding<T> {
  public HomeWorkCommitAdapter$ParentViewHolder_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mTvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local because super.unbind() sets this.target to null. A second unbind throws
    // there before mTvCommit is touched.
    T target = this.target;

    super.unbind();

    target.mTvCommit = null;
  }
}
