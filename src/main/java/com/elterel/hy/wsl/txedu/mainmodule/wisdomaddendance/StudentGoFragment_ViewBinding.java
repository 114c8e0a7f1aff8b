/*
 * Finds the fragment's two lists by resource id and assigns them to its rcv and rcv_r fields.
 * unbind nulls both fields and drops the fragment reference.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.LoadMoreRecyclerView;

public class StudentGoFragment_ViewBinding<T extends StudentGoFragment> implements Unbinder {
  protected T target;

  public StudentGoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // R.id.rcv_student fills rcv and R.id.rcv fills rcv_r, so the field names and ids do not match
    // one to one.
    target.rcv = finder.findRequiredViewAsType(source, R.id.rcv_student, "field 'rcv'", LoadMoreRecyclerView.class);
    target.rcv_r = finder.findRequiredViewAsType(source, R.id.rcv, "field 'rcv_r'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rcv = null;
    target.rcv_r = null;

    this.target = null;
  }
}
