/*
 * Assigns OfficeFragment's view fields from its layout and clears them again on unbind. The
 * constructor looks up each view by resource id through the Finder, requiring it to exist with the
 * given type. unbind nulls the same fields and then drops its target reference.
 */
package com.elterel.hy.wsl.txedu.main;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.NoScrollListView;
import com.elterel.hy.wsl.txedu.view.vpindicator.CirclePageIndicator;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class OfficeFragment_ViewBinding<T extends OfficeFragment> implements Unbinder {
  protected T target;

  public OfficeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is absent or the
    // view has another type, so the layout and these fields must stay in step.
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mscrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mscrollView'", ScrollView.class);
    target.convenientBanner = finder.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.dotIndicator = finder.findRequiredViewAsType(source, R.id.dot_indicator, "field 'dotIndicator'", CirclePageIndicator.class);
    target.llViewpage = finder.findRequiredViewAsType(source, R.id.ll_viewpage, "field 'llViewpage'", LinearLayout.class);
    target.mLv = finder.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.mscrollView = null;
    target.convenientBanner = null;
    target.viewpager = null;
    target.dotIndicator = null;
    target.llViewpage = null;
    target.mLv = null;

    this.target = null;
  }
}
