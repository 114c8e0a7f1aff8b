/*
 * Fills a GrowthHeaderViewHolder's four view fields from source on construction and clears them
 * again on unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class GrowthHeaderViewHolder_ViewBinding<T extends GrowthHeaderViewHolder> implements Unbinder {
  protected T target;

  public GrowthHeaderViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing view or wrong view class fails during
    // binding, with the field name in the message.
    target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", ImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.userTX = null;
    target.userName = null;
    target.tv_ranking = null;

    this.target = null;
  }
}
