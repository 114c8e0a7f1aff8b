/*
 * Connects StudentActivity's title, toolbar and expandable list fields to their views by id on
 * construction, and sets them back to null in unbind.
 */
package com.elterel.hy.wsl.txedu.main;

import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class StudentActivity_ViewBinding<T extends StudentActivity> implements Unbinder {
  protected T target;

  public StudentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // All three lookups are required, so the layout passed as source must hold tv_title, toolbar
    // and expandedLst.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mExpandedLst = finder.findRequiredViewAsType(source, R.id.expandedLst, "field 'mExpandedLst'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: it nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mExpandedLst = null;

    this.target = null;
  }
}
