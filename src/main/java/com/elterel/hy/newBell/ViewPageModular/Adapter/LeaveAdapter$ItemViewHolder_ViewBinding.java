/*
 * Binds the five views of a leave row into LeaveAdapter's item holder and nulls them on unbind.
 * Unlike the homework and food bindings it stands alone, because the leave holder is a plain
 * ViewHolder with no send-status views.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class LeaveAdapter$ItemViewHolder_ViewBinding<T extends LeaveAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public LeaveAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leavePeople = finder.findRequiredViewAsType(source, R.id.leavePeople, "field 'leavePeople'", TextView.class);
    target.reasonTV = finder.findRequiredViewAsType(source, R.id.reasonTV, "field 'reasonTV'", TextView.class);
    target.dateTV = finder.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.readIMG = finder.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing twice throws, because the first unbind sets target to null after nulling the five
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leavePeople = null;
    target.reasonTV = null;
    target.dateTV = null;
    target.timeTV = null;
    target.readIMG = null;

    this.target = null;
  }
}
