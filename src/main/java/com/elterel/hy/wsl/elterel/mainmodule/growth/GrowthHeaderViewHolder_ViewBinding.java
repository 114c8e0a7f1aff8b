/*
 * Attaches the four view fields of a GrowthHeaderViewHolder to views looked up by id under a
 * source view, and clears them again in unbind so the holder no longer keeps those views.
 */
package com.elterel.hy.wsl.elterel.mainmodule.growth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class GrowthHeaderViewHolder_ViewBinding<T extends GrowthHeaderViewHolder> implements Unbinder {
  protected T target;

  public GrowthHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view or the view found has the wrong
    // type, so the layout must provide all four.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.tv_ranking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.userTX = null;
    target.userName = null;
    target.tv_ranking = null;

    this.target = null;
  }
}
