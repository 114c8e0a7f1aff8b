/*
 * Binds NewModuleItemDetailActivity's toolbar, scroll view and title from its layout and routes
 * taps on the tv_more view to addCourse; unbind reverses both steps.
 */
package com.elterel.hy.wsl.txedu.mainmodule.course;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class NewModuleItemDetailActivity_ViewBinding<T extends NewModuleItemDetailActivity> implements Unbinder {
  protected T target;

  private View viewTvMore;

  public NewModuleItemDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.sv = finder.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The view is kept in viewTvMore so that unbind can remove its listener later.
    view = finder.findRequiredView(source, R.id.tv_more, "method 'addCourse'");
    viewTvMore = view;
    // Taps pass through DebouncingOnClickListener, which ignores a click that follows too closely
    // on one already taken, so rapid taps do not call addCourse repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCourse();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.sv = null;
    target.mTvTitle = null;

    // Removing the listener stops later taps from calling addCourse on an activity whose bindings
    // are gone.
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;

    this.target = null;
  }
}
