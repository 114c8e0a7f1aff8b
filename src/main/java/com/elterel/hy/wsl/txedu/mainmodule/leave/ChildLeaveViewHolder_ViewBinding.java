/*
 * Links the time, read-mark, reason and leave-person views of a ChildLeaveViewHolder to views
 * found in source, and sets them back to null on unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ChildLeaveViewHolder_ViewBinding<T extends ChildLeaveViewHolder> implements Unbinder {
  protected T target;

  public ChildLeaveViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // string names the field in that error.
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.readIMG = finder.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.reasonTV = finder.findRequiredViewAsType(source, R.id.reasonTV, "field 'reasonTV'", TextView.class);
    target.leavePeople = finder.findRequiredViewAsType(source, R.id.leavePeople, "field 'leavePeople'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTV = null;
    target.readIMG = null;
    target.reasonTV = null;
    target.leavePeople = null;

    this.target = null;
  }
}
