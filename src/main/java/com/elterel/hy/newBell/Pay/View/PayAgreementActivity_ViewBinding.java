/*
 * Fills the six @BindView fields of PayAgreementActivity and wires both pay buttons to its
 * onViewClicked(View). unbind then nulls the fields and removes the two click listeners. The raw
 * button views are kept in their own fields so unbind can detach the listeners from the same
 * objects. Call unbind at most once, because a second call throws.
 */
package com.elterel.hy.newBell.Pay.View;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.rong.imkit.R;

public class PayAgreementActivity_ViewBinding<T extends PayAgreementActivity> implements Unbinder {
  protected T target;

  /**
   * The year button view, kept so unbind can clear its listener.
   */
  private View view2131624394;

  /**
   * The month button view, kept for the same reason.
   */
  private View view2131624395;

  public PayAgreementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // R here is the imported io.rong.imkit.R, so tv_title is looked up by that class's id. The
    // other lookups name their R class in full.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAdd = finder.findRequiredViewAsType(source, com.hugo.watcher.R.id.add, "field 'mAdd'", LinearLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAgreementText = finder.findRequiredViewAsType(source, com.elterel.hy.wsl.txedu.R.id.AgreementText, "field 'mAgreementText'", TextView.class);
    // The view is first found untyped and then cast in a separate step. That keeps the plain View
    // for the listener and for the field above.
    view = finder.findRequiredView(source, com.elterel.hy.wsl.txedu.R.id.id_btn_pay_year, "field 'mIdBtnPayYear' and method 'onViewClicked'");
    target.mIdBtnPayYear = finder.castView(view, com.elterel.hy.wsl.txedu.R.id.id_btn_pay_year, "field 'mIdBtnPayYear'", Button.class);
    view2131624394 = view;
    // ButterKnife's debouncing listener ignores a repeated tap until the pending click has been
    // handled, so a quick double tap starts one payment screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the activity can tell year from month by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elterel.hy.wsl.txedu.R.id.id_btn_pay_month, "field 'mIdBtnPayMonth' and method 'onViewClicked'");
    target.mIdBtnPayMonth = finder.castView(view, com.elterel.hy.wsl.txedu.R.id.id_btn_pay_month, "field 'mIdBtnPayMonth'", Button.class);
    view2131624395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    target.mAgreementText = null;
    target.mIdBtnPayYear = null;
    target.mIdBtnPayMonth = null;

    // Removing the listeners stops clicks after unbind from reaching an activity whose fields are
    // now null.
    view2131624394.setOnClickListener(null);
    view2131624394 = null;
    view2131624395.setOnClickListener(null);
    view2131624395 = null;

    this.target = null;
  }
}
