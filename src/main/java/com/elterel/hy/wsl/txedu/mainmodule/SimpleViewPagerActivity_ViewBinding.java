/*
 * Binds the add, toolbar, mViewpager and mSeg fields of SimpleViewPagerActivity to the views with
 * ids add, toolbar, viewpager and seg. Finder makes each view required and checks its type. unbind
 * nulls the same fields and drops the target.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;

public class SimpleViewPagerActivity_ViewBinding<T extends SimpleViewPagerActivity> implements Unbinder {
  protected T target;

  public SimpleViewPagerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when the view is missing or has another type.
    target.add = finder.findRequiredViewAsType(source, R.id.add, "field 'add'", LinearLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mSeg = finder.findRequiredViewAsType(source, R.id.seg, "field 'mSeg'", AndroidSegmentedControlView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.add = null;
    target.toolbar = null;
    target.mViewpager = null;
    target.mSeg = null;

    this.target = null;
  }
}
