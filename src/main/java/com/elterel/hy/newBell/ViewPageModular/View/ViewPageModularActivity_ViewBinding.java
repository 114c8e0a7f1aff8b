/*
 * Binds the module screen's segmented control, toolbar, pager and add button to the activity's
 * fields, and clears them again. The constructor assigns all four from the given source, and
 * unbind sets them and the target back to null. Three ids come from the txedu R class, and the add
 * button's id comes from the watcher R class.
 */
package com.elterel.hy.newBell.ViewPageModular.View;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.hugo.watcher.R;

public class ViewPageModularActivity_ViewBinding<T extends ViewPageModularActivity> implements Unbinder {
  protected T target;

  public ViewPageModularActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.segmentedControlView = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.seg, "field 'segmentedControlView'", AndroidSegmentedControlView.class);
    target.toolbar = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // A required, typed lookup, so a missing view or a view of another class fails here in the
    // constructor.
    target.addBT = finder.findRequiredViewAsType(source, R.id.add, "field 'addBT'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This throws on a second call, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.segmentedControlView = null;
    target.toolbar = null;
    target.viewPager = null;
    target.addBT = null;

    this.target = null;
  }
}
