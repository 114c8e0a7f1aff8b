/*
 * Binds the five views AddUserToGroupActivity uses to their layout ids through ButterKnife's
 * Finder, and clears them again on unbind.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;

public class AddUserToGroupActivity_ViewBinding<T extends AddUserToGroupActivity> implements Unbinder {
  protected T target;

  public AddUserToGroupActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the view is missing or of another type; the quoted text names
    // the field in that failure message.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSeg = finder.findRequiredViewAsType(source, R.id.seg, "field 'mSeg'", AndroidSegmentedControlView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLst = finder.findRequiredViewAsType(source, R.id.lst, "field 'mLst'", ExpandableListView.class);
    target.mTxtRight = finder.findRequiredViewAsType(source, R.id.txtRight, "field 'mTxtRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once; target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mSeg = null;
    target.mToolbar = null;
    target.mLst = null;
    target.mTxtRight = null;

    this.target = null;
  }
}
