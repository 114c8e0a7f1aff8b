/*
 * Binds six views of a MainFragment layout onto the fragment's fields and later releases them. The
 * constructor looks up each view by id in the source view and stores it, cast to the field's type,
 * on the target. unbind sets the same six fields to null and then drops the target, so the binding
 * can be released only once.
 */
package com.elterel.hy.wsl.elterel.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.AutoViewPager;
import com.elterel.hy.wsl.elterel.view.vpindicator.CirclePageIndicator;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  public MainFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the source or the view has another type;
    // the quoted field name is used in that error.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", AutoViewPager.class);
    target.dotIndicator = Utils.findRequiredViewAsType(source, R.id.dot_indicator, "field 'dotIndicator'", CirclePageIndicator.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.mLytEditor = Utils.findRequiredViewAsType(source, R.id.lyt_editor, "field 'mLytEditor'", LinearLayout.class);
    target.mLytVp = Utils.findRequiredViewAsType(source, R.id.lyt_vp, "field 'mLytVp'", LinearLayout.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.dotIndicator = null;
    target.convenientBanner = null;
    target.mLytEditor = null;
    target.mLytVp = null;
    target.mTip = null;

    // Dropping the target is what makes the next unbind call fail the check above.
    this.target = null;
  }
}
