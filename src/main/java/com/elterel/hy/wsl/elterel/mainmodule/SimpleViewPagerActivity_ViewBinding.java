package com.elterel.hy.wsl.elterel.mainmodule;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.AndroidSegmentedControlView;

/**
 * Fills the activity's bound view fields from the layout and clears them again on unbind.
 */
public class SimpleViewPagerActivity_ViewBinding<T extends SimpleViewPagerActivity> implements Unbinder {
  protected T target;

  public SimpleViewPagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws at bind time.
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mSeg = Utils.findRequiredViewAsType(source, R.id.seg, "field 'mSeg'", AndroidSegmentedControlView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.add = null;
    target.toolbar = null;
    target.mViewpager = null;
    target.mSeg = null;

    this.target = null;
  }
}
