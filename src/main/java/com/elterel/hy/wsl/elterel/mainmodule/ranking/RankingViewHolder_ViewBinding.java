/*
 * Wires the four row views of a RankingViewHolder to its fields by id from a given root view and
 * later clears them; the binding keeps the holder so unbind knows which fields to null.
 */
package com.elterel.hy.wsl.elterel.mainmodule.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingViewHolder_ViewBinding<T extends RankingViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an error naming the field if the id is absent from source or the view
   * found has another type.
   */
  public RankingViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is refused, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.iv_right = null;
    target.tv_count = null;

    this.target = null;
  }
}
