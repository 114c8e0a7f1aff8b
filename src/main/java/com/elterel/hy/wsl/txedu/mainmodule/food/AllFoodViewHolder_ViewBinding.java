/*
 * Fills and clears the three view fields of an AllFoodViewHolder. The constructor looks up each
 * view by id in source and casts it to the field's type. unbind sets them back to null and drops
 * the target.
 */
package com.elterel.hy.wsl.txedu.mainmodule.food;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllFoodViewHolder_ViewBinding<T extends AllFoodViewHolder> implements Unbinder {
  protected T target;

  public AllFoodViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType fail here, at bind time.
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.date = null;
    target.content = null;

    this.target = null;
  }
}
