/*
 * Assigns userTX, userName, iv_right and tv_count on a RankingViewHolder from views found by id in
 * the source, and nulls them again on unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.ranking;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingViewHolder_ViewBinding<T extends RankingViewHolder> implements Unbinder {
  protected T target;

  public RankingViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // userTX must be a CircleImageView, so a plain ImageView under this id fails the type check.
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.iv_right = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_count = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.iv_right = null;
    target.tv_count = null;

    this.target = null;
  }
}
