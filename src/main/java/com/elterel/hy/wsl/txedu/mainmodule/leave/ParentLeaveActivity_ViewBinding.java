/*
 * Links a ParentLeaveActivity's toolbar, TRecyclerView, illness-type text, its tip image and a
 * plain RecyclerView to views in source. It also sends clicks on the illness-type text to
 * showOrHideList. unbind sets those fields back to null and detaches the listener.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;

public class ParentLeaveActivity_ViewBinding<T extends ParentLeaveActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can take the listener off the same view after target's fields are set to
   * null.
   */
  private View txtIllTypeView;

  public ParentLeaveActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTrcv = finder.findRequiredViewAsType(source, R.id.trcv, "field 'mTrcv'", TRecyclerView.class);
    View view;
    // Found once and used both for the mTxtIllType field and for the click listener. The
    // description string names both in any lookup error.
    view = finder.findRequiredView(source, R.id.txt_ill_type, "field 'mTxtIllType' and method 'showOrHideList'");
    target.mTxtIllType = finder.castView(view, R.id.txt_ill_type, "field 'mTxtIllType'", TextView.class);
    txtIllTypeView = view;
    // DebouncingOnClickListener ignores a click that comes before it re-enables itself on the next
    // main-thread pass, so a quick double tap calls showOrHideList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideList();
      }
    });
    target.mImgIllTip = finder.findRequiredViewAsType(source, R.id.img_ill_tip, "field 'mImgIllTip'", ImageView.class);
    target.mLst = finder.findRequiredViewAsType(source, R.id.lst, "field 'mLst'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mTrcv = null;
    target.mTxtIllType = null;
    target.mImgIllTip = null;
    target.mLst = null;

    // Removing the listener drops the view's reference back to target.
    txtIllTypeView.setOnClickListener(null);
    txtIllTypeView = null;

    this.target = null;
  }
}
