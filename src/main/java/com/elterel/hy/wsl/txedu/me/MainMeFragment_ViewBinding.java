/*
 * Assigns MainMeFragment's list and DampingView by id through a Finder searching an arbitrary
 * source object, and clears them in unbind. Lookups throw when a view is missing or of another
 * type; a second unbind throws because target is already null.
 */
package com.elterel.hy.wsl.txedu.me;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.DampingView;

public class MainMeFragment_ViewBinding<T extends MainMeFragment> implements Unbinder {
  protected T target;

  public MainMeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLst = finder.findRequiredViewAsType(source, R.id.lst, "field 'mLst'", ListView.class);
    target.mDampingView = finder.findRequiredViewAsType(source, R.id.damping_view, "field 'mDampingView'", DampingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLst = null;
    target.mDampingView = null;

    this.target = null;
  }
}
