/*
 * Butter Knife binding that fills StudentFragment's three view fields from a source view and sets
 * them back to null on unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.LoadMoreRecyclerView;

public class StudentFragment_ViewBinding<T extends StudentFragment> implements Unbinder {
  protected T target;

  public StudentFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has another type, and names the
    // field in its message.
    target.rcv_student = finder.findRequiredViewAsType(source, R.id.rcv_stu, "field 'rcv_student'", LoadMoreRecyclerView.class);
    target.rcv = finder.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.layout_color = finder.findRequiredViewAsType(source, R.id.layout_color, "field 'layout_color'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because target is set to null at the end and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcv_student = null;
    target.rcv = null;
    target.layout_color = null;

    this.target = null;
  }
}
