/*
 * Binds PayingAcitivity's title, toolbar, plan label, list and pay button, and routes pay-button
 * taps to onViewClicked. unbind clears all of these.
 */
package com.elterel.hy.newBell.Pay.View;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PayingAcitivity_ViewBinding<T extends PayingAcitivity> implements Unbinder {
  protected T target;

  private View viewPaybutton;

  public PayingAcitivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPayPlan = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.payPlan, "field 'mPayPlan'", TextView.class);
    target.mPayList = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.payList, "field 'mPayList'", RecyclerView.class);
    // The pay button is looked up once as a plain View. That one reference is cast into mPayButton
    // and also kept in viewPaybutton so unbind can remove its listener.
    view = finder.findRequiredView(source, com.elterel.hy.wsl.txedu.R.id.payButton, "field 'mPayButton' and method 'onViewClicked'");
    target.mPayButton = finder.castView(view, com.elterel.hy.wsl.txedu.R.id.payButton, "field 'mPayButton'", Button.class);
    viewPaybutton = view;
    // DebouncingOnClickListener ignores further taps until the main thread has moved past the
    // current one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mPayPlan = null;
    target.mPayList = null;
    target.mPayButton = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // an activity whose views have been cleared.
    viewPaybutton.setOnClickListener(null);
    viewPaybutton = null;

    this.target = null;
  }
}
