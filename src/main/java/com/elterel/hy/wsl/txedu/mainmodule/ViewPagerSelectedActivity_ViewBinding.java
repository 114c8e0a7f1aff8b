/*
 * Fills the five view fields of ViewPagerSelectedActivity from a source by id and clears them on
 * unbind. Each lookup is required, so a layout that lacks any of these ids fails at bind time
 * instead of leaving a null field.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ViewPagerSelectedActivity_ViewBinding<T extends ViewPagerSelectedActivity> implements Unbinder {
  protected T target;

  public ViewPagerSelectedActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvLeft = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mIdTxtTime = finder.findRequiredViewAsType(source, R.id.id_txt_time, "field 'mIdTxtTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run once only. target is nulled at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLeft = null;
    target.tvRight = null;
    target.toolbar = null;
    target.viewpager = null;
    target.mIdTxtTime = null;

    this.target = null;
  }
}
