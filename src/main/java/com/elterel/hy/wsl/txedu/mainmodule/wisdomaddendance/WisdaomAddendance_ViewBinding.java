/*
 * Assigns the activity's four annotated view fields from the layout when constructed and sets them
 * to null again on unbind. The target is held only between these two calls.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;

public class WisdaomAddendance_ViewBinding<T extends WisdaomAddendance> implements Unbinder {
  protected T target;

  /**
   * Every view is required: a missing id or another view type fails the binding.
   */
  public WisdaomAddendance_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSeg = finder.findRequiredViewAsType(source, R.id.seg, "field 'mSeg'", AndroidSegmentedControlView.class);
    target.mContainer = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared so that the activity no longer holds the views once it is unbound.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mSeg = null;
    target.mContainer = null;

    this.target = null;
  }
}
