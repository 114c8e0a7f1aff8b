/*
 * Butter Knife binding that fills the food row holder's icon, date and content views from its item
 * view, and clears them together with the target on unbind; a second unbind throws.
 */
package com.elterel.hy.wsl.elterel.mainmodule.food;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllFoodViewHolder_ViewBinding<T extends AllFoodViewHolder> implements Unbinder {
  protected T target;

  /**
   * All three views are required, so listview_item_food_all must contain these ids with matching
   * widget types.
   */
  public AllFoodViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.date = null;
    target.content = null;

    this.target = null;
  }
}
