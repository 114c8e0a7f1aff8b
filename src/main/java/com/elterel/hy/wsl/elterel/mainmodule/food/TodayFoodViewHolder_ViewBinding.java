/*
 * Attaches the four view fields of a TodayFoodViewHolder to views looked up by id under a source
 * view, and clears them in unbind so the holder no longer keeps those views.
 */
package com.elterel.hy.wsl.elterel.mainmodule.food;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.WrapGridView;

public class TodayFoodViewHolder_ViewBinding<T extends TodayFoodViewHolder> implements Unbinder {
  protected T target;

  public TodayFoodViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view or the view found has the wrong
    // type, so the layout must contain all four.
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", WrapGridView.class);
    target.deleteIMG = Utils.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTV = null;
    target.content = null;
    target.gv = null;
    target.deleteIMG = null;

    this.target = null;
  }
}
