/*
 * Connects the annotated fields of HomeWorkContentActivity to views found in the given source and
 * wires the add button to addCommit; unbind undoes both.
 */
package com.elterel.hy.wsl.txedu.mainmodule.homework;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class HomeWorkContentActivity_ViewBinding<T extends HomeWorkContentActivity> implements Unbinder {
  protected T target;

  private View addView;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here instead of
   * leaving a null field.
   */
  public HomeWorkContentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mLv = finder.findRequiredViewAsType(source, R.id.lst, "field 'mLv'", ListView.class);
    View view;
    // The add view is looked up once and serves both the mAdd field and the click handler; it is
    // kept in addView so that unbind can remove the listener.
    view = finder.findRequiredView(source, R.id.add, "field 'mAdd' and method 'addCommit'");
    target.mAdd = finder.castView(view, R.id.add, "field 'mAdd'", LinearLayout.class);
    addView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps calls addCommit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addCommit();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mLv = null;
    target.mAdd = null;

    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
