/*
 * Connects the day TextView of an AttendanceViewHolder to its field and clears it again on unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.attendance;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class AttendanceViewHolder_ViewBinding<T extends AttendanceViewHolder> implements Unbinder {
  protected T target;

  /**
   * The day id must exist in source as a TextView, or findRequiredViewAsType fails.
   */
  public AttendanceViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mDay = finder.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDay = null;

    // Dropping the target makes any further unbind throw.
    this.target = null;
  }
}
