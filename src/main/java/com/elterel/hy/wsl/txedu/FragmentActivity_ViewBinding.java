/*
 * Binds a FragmentActivity's toolbar, title text, container frame and add button to its fields,
 * and clears them on unbind. Each lookup is required and typed, so a missing view or a view of
 * another class fails in the constructor. unbind nulls the four fields and the target, so a second
 * call throws IllegalStateException.
 */
package com.elterel.hy.wsl.txedu;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class FragmentActivity_ViewBinding<T extends FragmentActivity> implements Unbinder {
  protected T target;

  public FragmentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mContainer = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mAdd = finder.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mContainer = null;
    target.mAdd = null;

    this.target = null;
  }
}
