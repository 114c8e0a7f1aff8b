/*
 * Assigns userTX, userName and tvCount on a SimpleRankingAdapter.ViewHolder from views found by
 * id, and nulls them on unbind, after which a second unbind throws.
 */
package com.elterel.hy.wsl.txedu.mainmodule.ranking;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SimpleRankingAdapter$ViewHolder_ViewBinding<T extends SimpleRankingAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SimpleRankingAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // The field tvCount is bound to the id tv_count, so renaming either side must keep this
    // pairing.
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.tvCount = null;

    this.target = null;
  }
}
