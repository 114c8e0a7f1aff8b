/*
 * Assigns ClassStuActivity's title, toolbar and list fields from views found by id, and nulls them
 * on unbind; the Finder decides how source is searched, which is why source is a plain Object.
 */
package com.elterel.hy.wsl.txedu.mainmodule.student;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ClassStuActivity_ViewBinding<T extends ClassStuActivity> implements Unbinder {
  protected T target;

  public ClassStuActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRcv = finder.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mRcv = null;

    this.target = null;
  }
}
