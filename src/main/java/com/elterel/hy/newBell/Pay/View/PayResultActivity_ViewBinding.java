/*
 * Fills the six @BindView fields of PayResultActivity and wires its single button to the
 * no-argument onViewClicked. unbind reverses both steps: it nulls the fields and detaches the
 * listener. The button's raw view is stored here so unbind can reach it. A second unbind throws
 * because target is already null.
 */
package com.elterel.hy.newBell.Pay.View;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.rong.imkit.R;

public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  protected T target;

  /**
   * The button view, kept so unbind can remove its click listener.
   */
  private View view2131624339;

  public PayResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAdd = finder.findRequiredViewAsType(source, com.hugo.watcher.R.id.add, "field 'mAdd'", LinearLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIcon = finder.findRequiredViewAsType(source, com.hugo.watcher.R.id.icon, "field 'mIcon'", ImageView.class);
    target.mResult = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.result, "field 'mResult'", TextView.class);
    // The button is found as a plain View first, then cast to Button for the field. The plain
    // reference is what gets the listener.
    view = finder.findRequiredView(source, com.elterel.hy.wsl.txedu.R.id.button, "field 'mButton' and method 'onViewClicked'");
    target.mButton = finder.castView(view, com.elterel.hy.wsl.txedu.R.id.button, "field 'mButton'", Button.class);
    view2131624339 = view;
    // Debouncing drops a repeated tap until the first one is handled, so MainActivity is not
    // started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, to match the activity's no-argument handler.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mAdd = null;
    target.mToolbar = null;
    target.mIcon = null;
    target.mResult = null;
    target.mButton = null;

    // Detaching the listener means later clicks cannot reach the cleared activity.
    view2131624339.setOnClickListener(null);
    view2131624339 = null;

    this.target = null;
  }
}
