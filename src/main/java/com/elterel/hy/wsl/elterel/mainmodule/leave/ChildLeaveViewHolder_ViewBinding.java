/*
 * Wires the time, read-marker, reason and applicant views of a ChildLeaveViewHolder row from its
 * item view. Each lookup fails immediately when the id is absent or the view has the wrong type.
 * unbind nulls all four fields and the target, so calling it twice throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.leave;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class ChildLeaveViewHolder_ViewBinding<T extends ChildLeaveViewHolder> implements Unbinder {
  protected T target;

  public ChildLeaveViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.readIMG = Utils.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.reasonTV = Utils.findRequiredViewAsType(source, R.id.reasonTV, "field 'reasonTV'", TextView.class);
    target.leavePeople = Utils.findRequiredViewAsType(source, R.id.leavePeople, "field 'leavePeople'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTV = null;
    target.readIMG = null;
    target.reasonTV = null;
    target.leavePeople = null;

    this.target = null;
  }
}
