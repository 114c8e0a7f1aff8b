/*
 * Extends the comment row binding with the reply text view of a student row, binding the shared
 * fields first through the superclass.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class HomeWorkContentAdapter$ParentViewHolder_ViewBinding<T extends HomeWorkContentAdapter.ParentViewHolder> extends HomeWorkContentAdapter$CommentViewHolder_ViewBinding<T> {
  public HomeWorkContentAdapter$ParentViewHolder_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mTvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept locally because super.unbind nulls this.target before mTvCommit is cleared.
    T target = this.target;
    super.unbind();

    target.mTvCommit = null;
  }
}
