/*
 * Fills the holder's timeTV, readIMG, reasonTV and leavePeople fields by looking up their ids in
 * the item view, and clears them again on unbind. findRequiredViewAsType fails at construction if
 * an id is absent or has a different widget type, so the layout must hold all four views.
 */
package com.elterel.hy.wsl.elterel.mainmodule.leave;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class TeacherTodayLeaveViewHolder_ViewBinding<T extends TeacherTodayLeaveViewHolder> implements Unbinder {
  protected T target;

  public TeacherTodayLeaveViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.readIMG = Utils.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.reasonTV = Utils.findRequiredViewAsType(source, R.id.reasonTV, "field 'reasonTV'", TextView.class);
    target.leavePeople = Utils.findRequiredViewAsType(source, R.id.leavePeople, "field 'leavePeople'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTV = null;
    target.readIMG = null;
    target.reasonTV = null;
    target.leavePeople = null;

    // Dropping the target is what makes any later unbind call throw rather than touch a holder
    // that may already be reused.
    this.target = null;
  }
}
